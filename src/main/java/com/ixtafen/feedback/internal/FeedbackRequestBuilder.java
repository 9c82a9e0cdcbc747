/*
 * Gathers device, locale and app details when built, takes user input through chainable with*
 * setters, and turns it all into a multipart form body in buildRequestBody. The controller keeps
 * one instance in FeedbackManager across dialog sessions, so values set on it persist until the
 * manager's request is replaced or cleared. Attachments are added to the live list from
 * getAttachments. They are only sent, with description and contact, when attachments are enabled.
 */
package com.ixtafen.feedback.internal;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

final class FeedbackRequestBuilder {
    private final String appId;
    private final String appKey;
    private final String appVersion;
    private final String packageName;
    private final String countryCode;
    private final String languageCode;
    private final String deviceModel;
    private final String type;
    /**
     * Filled by callers through getAttachments with Attachment entries.
     */
    private final List attachments = new ArrayList();
    private String description;
    private String contact;
    private Map extraFields;
    private boolean includeAttachments;
    private String feedbackTypeId;

    /**
     * appId, appKey and appVersion must be non-null or the constructor throws
     * NullPointerException; type may be null, and then no "type" key is written.
     */
    FeedbackRequestBuilder(Context context, String appId, String appKey, String appVersion,
                           String type) {
        this.appId = Objects.requireNonNull(appId);
        this.appKey = Objects.requireNonNull(appKey);
        this.appVersion = Objects.requireNonNull(appVersion);
        deviceModel = Build.MODEL;
        this.type = type;
        Locale locale = null;
        Configuration config = context.getResources().getConfiguration();
        // From API 24 the first entry of the configuration's LocaleList is used; older releases,
        // or an empty list, fall back to the deprecated single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList list = config.getLocales();
            if (!list.isEmpty()) {
                locale = list.get(0);
            }
        }
        if (locale == null) {
            locale = config.locale;
        }
        countryCode = locale.getCountry();
        languageCode = locale.getLanguage();
        packageName = context.getPackageName();
    }

    /**
     * Null values are left out of the form instead of becoming parts.
     */
    private static void addOptionalPart(MultipartBody.Builder builder, String key, String value) {
        if (value == null) {
            return;
        }
        builder.addFormDataPart(key, value);
    }

    private static String guessImageMimeType(String fileName) {
        try {
            String ext = fileName.substring(fileName.lastIndexOf(".") + 1);
            if (ext.equalsIgnoreCase("png")) {
                return "image/png";
            } else if (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg")
                    || ext.equalsIgnoreCase("jpe")) {
                return "image/jpeg";
            } else if (ext.equalsIgnoreCase("heif")) {
                return "image/heif";
            } else if (ext.equalsIgnoreCase("svg")) {
                return "image/svg";
            } else if (ext.equalsIgnoreCase("bmp")) {
                return "image/bmp";
            } else if (ext.equalsIgnoreCase("webp")) {
                return "image/webp";
            } else if (ext.equalsIgnoreCase("gif")) {
                return "image/gif";
            }
            return "image/" + ext;
        } catch (Exception e) {
            e.printStackTrace();
            return "image/*";
        }
    }

    FeedbackRequestBuilder withContact(String contact) {
        this.contact = contact;
        return this;
    }

    /**
     * The "details" JSON holds locale, package, yfappid and OS release. Extra fields are put last
     * and replace same-named keys, so an extra "language" entry overrides the locale language.
     */
    RequestBody buildRequestBody(boolean includeAttachments, String yfappid) {
        String details = null;
        try {
            JSONObject data = new JSONObject();
            data.put("language", languageCode);
            data.put("package_id", packageName);
            data.put("identifier", yfappid);
            data.put("system_version", "Android " + Build.VERSION.RELEASE);
            if (getType() != null) {
                data.put("type", getType());
            }
            if (extraFields != null && !extraFields.isEmpty()) {
                for (Object element : extraFields.entrySet()) {
                    Map.Entry entry = (Map.Entry) element;
                    data.put((String) entry.getKey(), entry.getValue());
                }
            }
            details = data.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Used only when JSON building threw; it keeps the four base keys and drops type and extra
        // fields.
        if (details == null) {
            details = "{\"language\": \"" + languageCode + "\", \"package_id\": \"" + packageName
                    + "\", \"identifier\": \"" + yfappid + "\", \"system_version\": \"Android "
                    + Build.VERSION.RELEASE + "\"}";
        }

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("app_id", appId)
                .addFormDataPart("app_version", appVersion)
                .addFormDataPart("feedback_type_id", Objects.requireNonNull(feedbackTypeId))
                .addFormDataPart("device", deviceModel)
                .addFormDataPart("country", countryCode)
                .addFormDataPart("details", details);

        // Either the stored flag or the argument enables the optional parts; each attachment
        // becomes a "files" part whose MIME type comes from its file name.
        if (this.includeAttachments || includeAttachments) {
            addOptionalPart(multipartBuilder, "feedback_desc", description);
            addOptionalPart(multipartBuilder, "contact", contact);
            for (Iterator iterator = attachments.iterator(); iterator.hasNext(); ) {
                Attachment attachment = (Attachment) iterator.next();
                multipartBuilder.addFormDataPart(
                        "files", attachment.fileName,
                        RequestBody.create(
                                MediaType.parse(guessImageMimeType(attachment.fileName)),
                                attachment.file));
            }
        }
        return multipartBuilder.build();
    }

    public boolean getIncludeAttachments() {
        return includeAttachments;
    }

    FeedbackRequestBuilder withDescription(String description) {
        this.description = description;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getFeedbackTypeId() {
        return feedbackTypeId;
    }

    public List getAttachments() {
        return attachments;
    }

    FeedbackRequestBuilder withExtraFields(Map extraFields) {
        this.extraFields = extraFields;
        return this;
    }

    /**
     * Sets the type id together with the stored attachment flag that buildRequestBody checks.
     */
    FeedbackRequestBuilder withFeedbackType(String feedbackTypeId, boolean includeAttachments) {
        this.feedbackTypeId = feedbackTypeId;
        this.includeAttachments = includeAttachments;
        return this;
    }

    /**
     * fileName is both the form part's file name and the input for the MIME guess.
     */
    static final class Attachment {
        final String fileName;
        final File file;

        public Attachment(String fileName, File file) {
            this.fileName = Objects.requireNonNull(fileName);
            this.file = Objects.requireNonNull(file);
        }
    }
}
