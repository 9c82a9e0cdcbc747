/*
 * Gives typed access to the views of the activity_spiro3 layout, and to seven included sub-layouts
 * through nested bindings. inflate builds the view tree from the layout and hands its root to
 * bind, and bind can also be called on a tree inflated elsewhere. bind walks a fixed list of ids
 * and looks each one up below the root. It either returns a binding holding every view or throws,
 * naming the first id it could not find. Instances are immutable once built: all fields are final
 * and only the private constructor sets them.
 */
package com.f518.ixtafen.draw_magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.f518.ixtafen.draw_magic.R;
import com.f518.ixtafen.draw_magic.spiro.SpiroView;
import com.f518.ixtafen.draw_magic.spiro.widget.AdDoubleView;
import com.f518.ixtafen.draw_magic.view.AdBgView;

public final class ActivitySpiro3Binding implements ViewBinding {
    /**
     * The layout's outermost view. bind passes this same object here and to root, so getRoot() and
     * root return the same instance.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AdBgView adBg;

    @NonNull
    public final ImageView adIcon;

    /**
     * Nested binding over the included view with id add_paint, built by ItemSpiroBtnBinding.bind.
     * The views inside that include are reached through this object.
     */
    @NonNull
    public final ItemSpiroBtnBinding addPaint;

    @NonNull
    public final ConstraintLayout adjustValue;

    @NonNull
    public final AppCompatButton apply;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView balance;

    @NonNull
    public final ConstraintLayout balanceGroup;

    @NonNull
    public final View bg1;

    /**
     * One of three AppCompatEditText fields, with radiusRatio and speedRatio. This class only
     * holds them and never reads or writes their text.
     */
    @NonNull
    public final AppCompatEditText cycleTime;

    /**
     * Nested binding over the five_speed include, created by SpiroSidebarBinding.bind. incomeUp
     * and tripleSpeed are built the same way.
     */
    @NonNull
    public final SpiroSidebarBinding fiveSpeed;

    @NonNull
    public final TextView incomePerSec;

    @NonNull
    public final ConstraintLayout incomePerSecGroup;

    @NonNull
    public final ImageView incomePerSecIcon;

    @NonNull
    public final SpiroSidebarBinding incomeUp;

    @NonNull
    public final View leftBridge;

    @NonNull
    public final LottieAnimationView lottie;

    @NonNull
    public final LottieAnimationView lottiePress;

    @NonNull
    public final View measure;

    /**
     * A nested ItemSpiroBtnBinding like addPaint, here over the merge_paint include. upgradeCanvas
     * and upgradeIncome follow the same pattern.
     */
    @NonNull
    public final ItemSpiroBtnBinding mergePaint;

    @NonNull
    public final AppCompatEditText radiusRatio;

    @NonNull
    public final View rightBridge;

    /**
     * Not looked up by id: bind fills it by casting the root view itself.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout sell;

    @NonNull
    public final AdDoubleView sellAd;

    /**
     * A ConstraintLayout Group draws nothing itself; visibility set on it is applied to the views
     * it references.
     */
    @NonNull
    public final Group sellAdGroup;

    @NonNull
    public final ImageView sellAdImg;

    @NonNull
    public final TextView sellAdPrice;

    @NonNull
    public final TextView sellPrice;

    @NonNull
    public final ImageView sellPriceImg;

    @NonNull
    public final AppCompatEditText speedRatio;

    /**
     * Filled from the spiro_view lookup, which bind and the constructor carry under the name
     * spiroRoot.
     */
    @NonNull
    public final SpiroView spiroView;

    @NonNull
    public final ImageView style;

    @NonNull
    public final SpiroSidebarBinding tripleSpeed;

    @NonNull
    public final ItemSpiroBtnBinding upgradeCanvas;

    @NonNull
    public final ItemSpiroBtnBinding upgradeIncome;

    @NonNull
    public final ImageView vip;

    /**
     * Private, so bind is the only way to create an instance. It receives views that bind has
     * already checked for null and stores them without further checks.
     */
    private ActivitySpiro3Binding(@NonNull ConstraintLayout rootView, @NonNull AdBgView adBg,
            @NonNull ImageView adIcon, @NonNull ItemSpiroBtnBinding addPaint,
            @NonNull ConstraintLayout adjustValue, @NonNull AppCompatButton apply,
            @NonNull ImageView back, @NonNull TextView balance,
            @NonNull ConstraintLayout balanceGroup, @NonNull View bg1,
            @NonNull AppCompatEditText cycleTime, @NonNull SpiroSidebarBinding fiveSpeed,
            @NonNull TextView incomePerSec, @NonNull ConstraintLayout incomePerSecGroup,
            @NonNull ImageView incomePerSecIcon, @NonNull SpiroSidebarBinding incomeUp,
            @NonNull View leftBridge, @NonNull LottieAnimationView lottie,
            @NonNull LottieAnimationView lottiePress, @NonNull View measure,
            @NonNull ItemSpiroBtnBinding mergePaint, @NonNull AppCompatEditText radiusRatio,
            @NonNull View rightBridge, @NonNull ConstraintLayout root, @NonNull ConstraintLayout sell,
            @NonNull AdDoubleView sellAd, @NonNull Group sellAdGroup, @NonNull ImageView sellAdImg,
            @NonNull TextView sellAdPrice, @NonNull TextView sellPrice, @NonNull ImageView sellPriceImg,
            @NonNull AppCompatEditText speedRatio, @NonNull SpiroView spiroRoot, @NonNull ImageView style,
            @NonNull SpiroSidebarBinding tripleSpeed, @NonNull ItemSpiroBtnBinding upgradeCanvas,
            @NonNull ItemSpiroBtnBinding upgradeIncome, @NonNull ImageView vip) {
        this.rootView = rootView;
        this.adBg = adBg;
        this.adIcon = adIcon;
        this.addPaint = addPaint;
        this.adjustValue = adjustValue;
        this.apply = apply;
        this.back = back;
        this.balance = balance;
        this.balanceGroup = balanceGroup;
        this.bg1 = bg1;
        this.cycleTime = cycleTime;
        this.fiveSpeed = fiveSpeed;
        this.incomePerSec = incomePerSec;
        this.incomePerSecGroup = incomePerSecGroup;
        this.incomePerSecIcon = incomePerSecIcon;
        this.incomeUp = incomeUp;
        this.leftBridge = leftBridge;
        this.lottie = lottie;
        this.lottiePress = lottiePress;
        this.measure = measure;
        this.mergePaint = mergePaint;
        this.radiusRatio = radiusRatio;
        this.rightBridge = rightBridge;
        this.root = root;
        this.sell = sell;
        this.sellAd = sellAd;
        this.sellAdGroup = sellAdGroup;
        this.sellAdImg = sellAdImg;
        this.sellAdPrice = sellAdPrice;
        this.sellPrice = sellPrice;
        this.sellPriceImg = sellPriceImg;
        this.speedRatio = speedRatio;
        // The parameter spiroRoot maps onto the field spiroView; it is the one argument whose name
        // differs from its field.
        this.spiroView = spiroRoot;
        this.style = style;
        this.tripleSpeed = tripleSpeed;
        this.upgradeCanvas = upgradeCanvas;
        this.upgradeIncome = upgradeIncome;
        this.vip = vip;
    }

    /**
     * Required by ViewBinding; returns the top view of the tree, the one given to bind or produced
     * by inflate.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout root's layout_* attributes have no parent to build
     * LayoutParams from, and the caller must attach the result itself.
     */
    @NonNull
    public static ActivitySpiro3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, because parent.addView is
     * then called on it.
     */
    @NonNull
    public static ActivitySpiro3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. With true, LayoutInflater would return parent instead
        // of the layout's own root, and bind needs the latter. parent is still passed so that
        // LayoutParams for the root are generated from it.
        View root = inflater.inflate(R.layout.activity_spiro3, parent, false);
        if (attachToParent) {
            // Attachment is done by hand to honour attachToParent. It happens before bind, so if
            // bind throws, the view stays added to parent.
            parent.addView(root);
        }
        // Every required view is resolved here; a missing one surfaces as the NullPointerException
        // thrown by bind.
        return bind(root);
    }

    /**
     * Resolves each required id under rootView with ViewBindings.findChildViewById, which searches
     * rootView's descendants and returns null when nothing matches. The method never returns null:
     * it returns a complete binding or throws.
     */
    @NonNull
    public static ActivitySpiro3Binding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id kept for the error message.
        int id;
        missingId:
        {
            // id is set before every lookup so that, when a lookup breaks out, id still names the
            // view that failed. Lookup order therefore decides what is reported: with both ad_bg
            // and vip absent, the ad_bg check breaks first and the message names ad_bg.
            id = R.id.ad_bg;
            AdBgView adBg = ViewBindings.findChildViewById(rootView, id);
            if (adBg == null) {
                break missingId;
            }

            id = R.id.ad_icon;
            ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
            if (adIcon == null) {
                break missingId;
            }

            id = R.id.add_paint;
            View addPaint = ViewBindings.findChildViewById(rootView, id);
            if (addPaint == null) {
                break missingId;
            }
            // An included layout is found as a plain View and then wrapped in its own binding.
            // Anything that the nested bind throws propagates out of this method unchanged.
            ItemSpiroBtnBinding binding_addPaint = ItemSpiroBtnBinding.bind(addPaint);

            id = R.id.adjust_value;
            ConstraintLayout adjustValue = ViewBindings.findChildViewById(rootView, id);
            if (adjustValue == null) {
                break missingId;
            }

            id = R.id.apply;
            AppCompatButton apply = ViewBindings.findChildViewById(rootView, id);
            if (apply == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.balance;
            TextView balance = ViewBindings.findChildViewById(rootView, id);
            if (balance == null) {
                break missingId;
            }

            id = R.id.balance_group;
            ConstraintLayout balanceGroup = ViewBindings.findChildViewById(rootView, id);
            if (balanceGroup == null) {
                break missingId;
            }

            id = R.id.bg_1;
            View bg1 = ViewBindings.findChildViewById(rootView, id);
            if (bg1 == null) {
                break missingId;
            }

            id = R.id.cycle_time;
            AppCompatEditText cycleTime = ViewBindings.findChildViewById(rootView, id);
            if (cycleTime == null) {
                break missingId;
            }

            id = R.id.five_speed;
            View fiveSpeed = ViewBindings.findChildViewById(rootView, id);
            if (fiveSpeed == null) {
                break missingId;
            }
            // Same two-step pattern for a sidebar include: find the View, break if it is absent,
            // then bind it with SpiroSidebarBinding.
            SpiroSidebarBinding binding_fiveSpeed = SpiroSidebarBinding.bind(fiveSpeed);

            id = R.id.income_per_sec;
            TextView incomePerSec = ViewBindings.findChildViewById(rootView, id);
            if (incomePerSec == null) {
                break missingId;
            }

            id = R.id.income_per_sec_group;
            ConstraintLayout incomePerSecGroup = ViewBindings.findChildViewById(rootView, id);
            if (incomePerSecGroup == null) {
                break missingId;
            }

            id = R.id.income_per_sec_icon;
            ImageView incomePerSecIcon = ViewBindings.findChildViewById(rootView, id);
            if (incomePerSecIcon == null) {
                break missingId;
            }

            id = R.id.income_up;
            View incomeUp = ViewBindings.findChildViewById(rootView, id);
            if (incomeUp == null) {
                break missingId;
            }
            SpiroSidebarBinding binding_incomeUp = SpiroSidebarBinding.bind(incomeUp);

            id = R.id.left_bridge;
            View leftBridge = ViewBindings.findChildViewById(rootView, id);
            if (leftBridge == null) {
                break missingId;
            }

            id = R.id.lottie;
            LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
            if (lottie == null) {
                break missingId;
            }

            id = R.id.lottie_press;
            LottieAnimationView lottiePress = ViewBindings.findChildViewById(rootView, id);
            if (lottiePress == null) {
                break missingId;
            }

            id = R.id.measure;
            View measure = ViewBindings.findChildViewById(rootView, id);
            if (measure == null) {
                break missingId;
            }

            id = R.id.merge_paint;
            View mergePaint = ViewBindings.findChildViewById(rootView, id);
            if (mergePaint == null) {
                break missingId;
            }
            ItemSpiroBtnBinding binding_mergePaint = ItemSpiroBtnBinding.bind(mergePaint);

            id = R.id.radius_ratio;
            AppCompatEditText radiusRatio = ViewBindings.findChildViewById(rootView, id);
            if (radiusRatio == null) {
                break missingId;
            }

            id = R.id.right_bridge;
            View rightBridge = ViewBindings.findChildViewById(rootView, id);
            if (rightBridge == null) {
                break missingId;
            }

            // root is the cast root view, not a lookup, so it cannot be missing. A rootView that
            // is not a ConstraintLayout throws ClassCastException here, after the earlier lookups
            // have already run.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.sell;
            ConstraintLayout sell = ViewBindings.findChildViewById(rootView, id);
            if (sell == null) {
                break missingId;
            }

            id = R.id.sell_ad;
            AdDoubleView sellAd = ViewBindings.findChildViewById(rootView, id);
            if (sellAd == null) {
                break missingId;
            }

            id = R.id.sell_ad_group;
            Group sellAdGroup = ViewBindings.findChildViewById(rootView, id);
            if (sellAdGroup == null) {
                break missingId;
            }

            id = R.id.sell_ad_img;
            ImageView sellAdImg = ViewBindings.findChildViewById(rootView, id);
            if (sellAdImg == null) {
                break missingId;
            }

            id = R.id.sell_ad_price;
            TextView sellAdPrice = ViewBindings.findChildViewById(rootView, id);
            if (sellAdPrice == null) {
                break missingId;
            }

            id = R.id.sell_price;
            TextView sellPrice = ViewBindings.findChildViewById(rootView, id);
            if (sellPrice == null) {
                break missingId;
            }

            id = R.id.sell_price_img;
            ImageView sellPriceImg = ViewBindings.findChildViewById(rootView, id);
            if (sellPriceImg == null) {
                break missingId;
            }

            id = R.id.speed_ratio;
            AppCompatEditText speedRatio = ViewBindings.findChildViewById(rootView, id);
            if (speedRatio == null) {
                break missingId;
            }

            id = R.id.spiro_view;
            SpiroView spiroRoot = ViewBindings.findChildViewById(rootView, id);
            if (spiroRoot == null) {
                break missingId;
            }

            id = R.id.style;
            ImageView style = ViewBindings.findChildViewById(rootView, id);
            if (style == null) {
                break missingId;
            }

            id = R.id.triple_speed;
            View tripleSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tripleSpeed == null) {
                break missingId;
            }
            SpiroSidebarBinding binding_tripleSpeed = SpiroSidebarBinding.bind(tripleSpeed);

            id = R.id.upgrade_canvas;
            View upgradeCanvas = ViewBindings.findChildViewById(rootView, id);
            if (upgradeCanvas == null) {
                break missingId;
            }
            ItemSpiroBtnBinding binding_upgradeCanvas = ItemSpiroBtnBinding.bind(upgradeCanvas);

            id = R.id.upgrade_income;
            View upgradeIncome = ViewBindings.findChildViewById(rootView, id);
            if (upgradeIncome == null) {
                break missingId;
            }
            ItemSpiroBtnBinding binding_upgradeIncome = ItemSpiroBtnBinding.bind(upgradeIncome);

            // Last lookup in the sequence; getting past it means every required id was found.
            id = R.id.vip;
            ImageView vip = ViewBindings.findChildViewById(rootView, id);
            if (vip == null) {
                break missingId;
            }

            // Reached only when every lookup above found its view. rootView is passed twice, once
            // as the binding's root view and once as the root field.
            return new ActivitySpiro3Binding((ConstraintLayout) rootView, adBg, adIcon,
                    binding_addPaint, adjustValue, apply, back, balance, balanceGroup, bg1,
                    cycleTime, binding_fiveSpeed, incomePerSec, incomePerSecGroup, incomePerSecIcon,
                    binding_incomeUp, leftBridge, lottie, lottiePress, measure, binding_mergePaint,
                    radiusRatio, rightBridge, root, sell, sellAd, sellAdGroup, sellAdImg,
                    sellAdPrice, sellPrice, sellPriceImg, speedRatio, spiroRoot, style,
                    binding_tripleSpeed, binding_upgradeCanvas, binding_upgradeIncome, vip);
        }
        // id still holds the id of the failed lookup, and getResourceName turns it into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException, so a caller expecting a non-null binding fails at the
        // bind call rather than later on a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
