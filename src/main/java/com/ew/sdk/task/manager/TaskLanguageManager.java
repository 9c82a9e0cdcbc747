/*
 * Holds the localized text for task-related UI strings. languageMap parses a flat JSON object into
 * a key-to-string map. matchLanguage looks up "@"-marked keys in that map by language suffix,
 * falling back to English. Each match*Lang method reads the system language from TaskTools, builds
 * a fresh map of about nineteen language codes to one phrase, and returns the matching phrase or
 * an English default. No lookup state is kept between calls, so the methods can be called in any
 * order.
 */
package com.ew.sdk.task.manager;

import android.text.TextUtils;

import com.ew.sdk.task.util.TaskTools;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Eager singleton with no mutable fields; all lookups depend only on their arguments or on the
 * current system language.
 */
public class TaskLanguageManager {
    /**
     * Created when the class is initialized, so getInstance never returns null and needs no
     * locking.
     */
    private static final TaskLanguageManager instance = new TaskLanguageManager();
    private TaskLanguageManager(){}
    public static TaskLanguageManager getInstance(){
        return instance;
    }

    /**
     * Turns a JSON object string such as {"title_en":"Hi","title_de":"Hallo"} into a HashMap with
     * the same keys. The result is meant to be passed as the map argument of matchLanguage.
     */
    public HashMap<String,String> languageMap(String val){
        // Null or empty input yields null rather than an empty map, so callers must check before
        // using the result.
        if(TextUtils.isEmpty(val)){
            return null;
        }

        try {
            // Throws JSONException for malformed text or for text that is not a JSON object (for
            // example a JSON array); the catch below turns that into a null result.
            JSONObject jsonObject = new JSONObject(val);
            // Sized to the number of keys so the map is allocated up front.
            HashMap<String,String> map = new HashMap<>(jsonObject.length());
            for(Iterator<String> iterator = jsonObject.keys(); iterator.hasNext();){
                String key = iterator.next();
                // optString converts non-string values to their string form (numbers, booleans,
                // nested objects), so every entry is a String. A JSON null becomes the text "null"
                // rather than an empty value.
                map.put(key,jsonObject.optString(key));
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    public String matchLanguage(HashMap<String,String> map, String val, String lang){
        // When val contains '@', map must be non-null, because map.get would throw
        // NullPointerException on a null map. languageMap can return null, so callers need a
        // non-null map whenever the value may be a key.
        if(!TextUtils.isEmpty(val) && val.contains("@")){
            // replace removes every '@' anywhere in the string, not just a leading one, so "a@b"
            // looks up "ab_<lang>".
            val = val.replace("@","");
            String text = map.get(val+"_"+lang);//用系统语言匹配
            // An empty translation counts as missing, so an entry like "title_fr":"" still falls
            // back to the English text.
            if(TextUtils.isEmpty(text)){
                //如果没有 则用英文匹配
                text = map.get(val+"_"+"en");
            }
            // May return null when neither the language-specific key nor the "_en" key exists;
            // callers displaying this should expect null.
            return text;
        }
        // Values without '@', including null and empty strings, pass through untouched.
        return val;
    }



    //获取系统语言
    //如果是英语或者其他，就用比较的方式进行转换
    public String matchStartNowLang(){
        // Lowercasing lets a code such as "DE" match the lowercase keys below; region or script
        // suffixes are not stripped, so only exact codes match.
        String lang = TaskTools.getSystemLang().toLowerCase();
        // English short-circuits before building the map, so the map's "en" entry is never read in
        // this method.
        if(lang.equals("en"))return "Start";
        // A capacity of 19 rounds up to a table of 32 buckets with a resize threshold of 24 (0.75
        // load factor), so the 19 entries are inserted without rehashing.
        HashMap<String,String> map = new HashMap<>(19);

        map.put("en","Start");
        map.put("de","Anfang");
        map.put("es","comienzo");
        map.put("fr","Démarrer");
        map.put("in","Mulai");
        map.put("ja","開始");
        map.put("ko","스타트");
        map.put("pt","Começar");
        map.put("ru","Начало");
        map.put("zh","开始");
        map.put("tw","開始");
        map.put("hi","शुरू करना");
        map.put("ar","بدأ");
        map.put("af","beginnen");
        map.put("th","เริ่มต้น");
        map.put("vi","Bắt đầu");
        map.put("it","iniziare");
        map.put("ms","Mulakan");
        map.put("tr","başlamak");


        // Any code not listed, for example "pl", falls through to the English default.
        if(map.containsKey(lang)) return map.get(lang);
        return "Start";
    }
    /**
     * Same lookup pattern as matchStartNowLang: English early return, per-call map, English
     * default for unknown codes.
     */
    public String matchHeadDetailLang(){
        String lang = TaskTools.getSystemLang().toLowerCase();
        if(lang.equals("en"))return "Detail";

        HashMap<String,String> map = new HashMap<>(19);
        map.put("en","Detail");
        map.put("de","Detail");
        map.put("es","Detalle");
        map.put("fr","Détail");
        map.put("in","Detail");
        map.put("ja","詳細");
        map.put("ko","세부 묘사");
        map.put("pt","Detalhe");
        map.put("ru","подробность");
        map.put("zh","详情");
        map.put("tw","詳情");
        map.put("hi","विस्तार");
        map.put("ar","التفاصيل");
        map.put("af","detail");
        map.put("th","รายละเอียด");
        map.put("vi","Chi tiết");
        map.put("it","dettaglio");
        map.put("ms","Butiran");
        map.put("tr","detay");

        if(map.containsKey(lang)) return map.get(lang);
        return "Detail";
    }
    /**
     * Unlike the neighbouring methods there is no English early return, so "en" is resolved
     * through the map entry itself, which gives the same text as the default.
     */
    public String matchGotItLang(){
        String lang = TaskTools.getSystemLang().toLowerCase();
        HashMap<String,String> map = new HashMap<>(19);

        map.put("en","Got it!");
        map.put("de","Kenne es!");
        map.put("es","Lo sabes!");
        map.put("fr","Le savoir!");
        map.put("in","Tahu itu!");
        map.put("ja","それを知る!");
        map.put("ko","그것을 아십시오!");
        map.put("pt","Conheça!");
        map.put("ru","Знать это!");
        map.put("zh","知道了！");
        map.put("tw","知道了！");
        map.put("hi","समझ गया!");
        map.put("ar","غوت إيت!");
        map.put("af","Heb het!");
        map.put("th","เข้าใจแล้ว!");
        map.put("vi","Got it!");
        map.put("it","Capito!");
        map.put("ms","Got it!");
        map.put("tr","Anladım!");

        // A missing key returns the English "Got it!"; containsKey distinguishes absent codes from
        // present ones, and all values here are non-empty.
        if(map.containsKey(lang)) return map.get(lang);
        return "Got it!";
    }
    /**
     * Returns the heading phrase for the reward/task screen in the system language, defaulting to
     * English.
     */
    public String matchTaskTitleLang(){
        String lang = TaskTools.getSystemLang().toLowerCase();
        if(lang.equals("en"))return "Earn your Reward!";
        HashMap<String,String> map = new HashMap<>(19);
        map.put("en","Earn your Reward!");
        map.put("de","Verdiene deine Belohnung!");
        map.put("es","Gane su recompensa!");
        map.put("fr","Gagnez votre récompense!");
        map.put("in","Dapatkan Reward Anda!");
        map.put("ja","あなたの報酬を稼ぐ!");
        map.put("ko","보상을 받으십시오.!");
        map.put("pt","Ganhe sua recompensa!");
        map.put("ru","Зарабатывайте награды!");
        map.put("zh","赚取奖励！");
        map.put("tw","賺取獎勵！");
        map.put("hi","कमाएँ पुरस्कार！");
        map.put("ar","كسب المكافآت!");
        map.put("af","Verdien beloningen!");
        map.put("th","รับรางวัล!");
        map.put("vi","Kiếm được phần thưởng!");
        map.put("it","Guadagna premi!");
        map.put("ms","Dapatkan ganjaran!");
        map.put("tr","Ödüllerinizi kazanın!");

        // Unknown codes return the English heading, identical to the early-return value.
        if(map.containsKey(lang)) return map.get(lang);
        return "Earn your Reward!";
    }
    /**
     * Short "earn" label; same language resolution and English fallback as the other match
     * methods.
     */
    public String matchEarnMsgLang(){
        String lang = TaskTools.getSystemLang().toLowerCase();
        if(lang.equals("en"))return "Earn";
        HashMap<String,String> map = new HashMap<>(19);
        map.put("en","Earn");
        map.put("de","Verdienen");
        map.put("es","Gane");
        map.put("fr","Gagner");
        map.put("in","Dapatkan");
        map.put("ja","獲得する");
        map.put("ko","적립");
        map.put("pt","Ganhar");
        map.put("ru","зарабатывать");
        map.put("zh","赚取");
        map.put("tw","賺取");
        map.put("hi","कमाना");
        map.put("ar","كسب");
        map.put("af","verdienen");
        map.put("th","ได้รับ");
        map.put("vi","Kiếm được");
        map.put("it","guadagnare");
        map.put("ms","Dapatkan");
        map.put("tr","kazanmak");

        if(map.containsKey(lang)) return map.get(lang);
        return "Earn";
    }
    /**
     * Longer "earn rewards" label; resolved the same way, with the English phrase as both early
     * return and fallback.
     */
    public String matchEarnRewardsLang(){
        String lang = TaskTools.getSystemLang().toLowerCase();
        if(lang.equals("en"))return "Earn rewards";
        HashMap<String,String> map = new HashMap<>(19);
        map.put("en","Earn rewards");
        map.put("de","Belohnt werden");
        map.put("es","Ser recompensado");
        map.put("fr","Soyez récompensé");
        map.put("in","Mendapatkan imbalan");
        map.put("ja","報酬を受ける");
        map.put("ko","보상 받기");
        map.put("pt","Seja recompensado");
        map.put("ru","Получить вознаграждение");
        map.put("zh","获得奖励");
        map.put("tw","獲得獎勵");
        map.put("hi","पुरस्कार प्राप्त करें");
        map.put("ar","الحصول على مكافأة");
        map.put("af","Wordt beloond");
        map.put("th","รับรางวัล");
        map.put("vi","Được khen thưởng");
        map.put("it","Ricevi premiato");
        map.put("ms","Dapatkan ganjaran");
        map.put("tr","Ödüllendirilin");

        if(map.containsKey(lang)) return map.get(lang);
        return "Earn rewards";
    }
    /**
     * Message shown while a task is still in progress; resolved from the system language with an
     * English fallback.
     */
    public String matchTaskRunningLang(){
        String lang = TaskTools.getSystemLang().toLowerCase();
        if(lang.equals("en"))return "The task is not completed, please continue...";
        HashMap<String,String> map = new HashMap<>(19);
        map.put("en","The task is not completed, please continue...");
        map.put("de","Die Aufgabe ist nicht abgeschlossen, bitte fortfahren ...");
        map.put("es","La tarea no se ha completado, por favor continúe ...");
        map.put("fr","La tâche n'est pas terminée, continuez s'il vous plaît ...");
        map.put("in","Tugasnya tidak selesai, tolong lanjutkan ...");
        map.put("ja","タスクが完了していない、続行してください...");
        map.put("ko","작업이 완료되지 않았습니다. 계속하십시오 ...");
        map.put("pt","A tarefa não está concluída, continue ...");
        map.put("ru","Задача не завершена, пожалуйста, продолжайте ...");
        map.put("zh","任务未完成，请继续...");
        map.put("tw","任務未完成，請繼續...");
        map.put("hi","मिशन पूरा नहीं हुआ, कृपया जारी रखें ...");
        map.put("ar","لم تكتمل المهمة، يرجى المتابعة ...");
        map.put("af","Missie niet voltooid, ga alsjeblieft verder ...");
        map.put("th","ภารกิจยังไม่เสร็จสิ้นโปรดดำเนินการต่อ ...");
        map.put("vi","Nhiệm vụ không hoàn thành, hãy tiếp tục ...");
        map.put("it","Missione non completata, per favore continua ...");
        map.put("ms","Misi tidak selesai, sila terus ...");
        map.put("tr","Görev tamamlanmadı, lütfen devam et ...");

        if(map.containsKey(lang)) return map.get(lang);
        return "The task is not completed, please continue...";
    }
    /**
     * For "en" the early return and the final fallback both return "Copy successful!", so English
     * callers never see the map's "en" value.
     */
    public String matchCopyMsgLang(){
        String lang = TaskTools.getSystemLang().toLowerCase();
        if(lang.equals("en"))return "Copy successful!";
        HashMap<String,String> map = new HashMap<>(19);
        map.put("en","Copy successful");
        map.put("de","Kopieren erfolgreich");
        map.put("es","Copiar con éxito");
        map.put("fr","Copie réussie");
        map.put("in","Salin berhasil");
        map.put("ja","コピー成功");
        map.put("ko","복사 성공");
        map.put("pt","Copiar bem sucedido");
        map.put("ru","Копировать успешно");
        map.put("zh","复制成功");
        map.put("tw","複製成功");
        map.put("hi","सफलतापूर्वक कॉपी करें");
        map.put("ar","نسخ بنجاح");
        map.put("af","Kopieer succesvol");
        map.put("th","คัดลอกเรียบร้อยแล้ว");
        map.put("vi","Sao chép thành công");
        map.put("it","Copia con successo");
        map.put("ms","Salin dengan jayanya");
        map.put("tr","Başarıyla kopyala");

        if(map.containsKey(lang)) return map.get(lang);
        return "Copy successful!";
    }
    /**
     * Label for a copy action; same per-call map and English default.
     */
    public String matchCopyLang(){
        String lang = TaskTools.getSystemLang().toLowerCase();
        if(lang.equals("en"))return "Copy";
        HashMap<String,String> map = new HashMap<>(19);
        map.put("en","Copy");
        map.put("de","Kopieren");
        map.put("es","Dupdo");
        map.put("fr","Copie");
        map.put("in","Salinan");
        map.put("ja","コピー");
        map.put("ko","부");
        map.put("pt","cópia de");
        map.put("ru","копия");
        map.put("zh","复制");
        map.put("tw","複製");
        map.put("hi","प्रतिलिपि");
        map.put("ar","نسخة");
        map.put("af","exemplaar");
        map.put("th","สำเนา");
        map.put("vi","Sao chép");
        map.put("it","copia");
        map.put("ms","Salin");
        map.put("tr","kopya");

        if(map.containsKey(lang)) return map.get(lang);
        return "Copy";
    }
    /**
     * Copy-link label.
     */
    public String matchCopyLinkLangMsg(){
        String lang = TaskTools.getSystemLang().toLowerCase();
        if(lang.equals("en"))return "copy Link";
        HashMap<String,String> map = new HashMap<>(19);
        map.put("en","copy Link");
        map.put("de","Kopieren Sie den Link");
        map.put("es","Copia el enlace");
        map.put("fr","Copiez le lien");
        map.put("in","Salin linknya");
        map.put("ja","リンクをコピーする");
        map.put("ko","링크 복사");
        map.put("pt","Copie o link");
        map.put("ru","Скопировать ссылку");
        map.put("zh","复制链接");
        map.put("tw","複製鏈接");
        map.put("hi","लिंक कॉपी करें");
        map.put("ar","انسخ الرابط");
        map.put("af","Kopieer de link");
        map.put("th","คัดลอกลิงก์");
        map.put("vi","Sao chép liên kết");
        map.put("it","Copia il link");
        map.put("ms","Salin pautan");
        map.put("tr","Bağlantıyı kopyala");

        // Tests for a non-empty value rather than containsKey, so an absent code and an empty
        // translation both fall back to "copy Link"; with the current non-empty entries, the two
        // checks give the same result.
        if(!TextUtils.isEmpty(map.get(lang))){
            return map.get(lang);
        }
        return "copy Link";
    }
    /**
     * Label for opening content in the browser; uses the same non-empty check as
     * matchCopyLinkLangMsg.
     */
    public String matchOpenByBrowserLangMsg(){
        String lang = TaskTools.getSystemLang().toLowerCase();
        if(lang.equals("en"))return "Open the browser";
        HashMap<String,String> map = new HashMap<>(19);
        map.put("en","Open the browser");
        map.put("de","Öffne den Browser");
        map.put("es","Abra el navegador");
        map.put("fr","Ouvrez le navigateur");
        map.put("in","Buka browser");
        map.put("ja","ブラウザを開く");
        map.put("ko","브라우저 열기");
        map.put("pt","Abra o navegador");
        map.put("ru","Открыть браузер");
        map.put("zh","打开浏览器");
        map.put("tw","打開瀏覽器");
        map.put("hi","ब्राउज़र खोलें");
        map.put("ar","افتح المتصفح");
        map.put("af","Open de browser");
        map.put("th","เปิดเบราเซอร์");
        map.put("vi","Mở trình duyệt");
        map.put("it","Apri il browser");
        map.put("ms","Buka penyemak imbas");
        map.put("tr","Tarayıcıyı aç");

        // map.get runs twice on a hit; the map is local and unchanged between the calls, so both
        // return the same value.
        if(!TextUtils.isEmpty(map.get(lang))){
            return map.get(lang);
        }
        return "Open the browser";
    }
    /**
     * Completed-state label for a task; English early return and English default for unlisted
     * codes.
     */
    public String matchTaskCompleteLang(){
        String lang = TaskTools.getSystemLang().toLowerCase();
        if(lang.equals("en"))return "completed";
        HashMap<String,String> map = new HashMap<>(19);
        map.put("en","completed");
        map.put("de","abgeschlossen");
        map.put("es","terminado");
        map.put("fr","terminé");
        map.put("in","lengkap");
        map.put("ja","完成した");
        map.put("ko","완료된");
        map.put("pt","completado");
        map.put("ru","завершено");
        map.put("zh","已完成");
        map.put("tw","已完成");
        map.put("hi","मपूरा कर लिया है");
        map.put("ar","منجز");
        map.put("af","voltooid");
        map.put("th","เสร็จ");
        map.put("vi","hoàn thành");
        map.put("it","completato");
        map.put("ms","selesai");
        map.put("tr","tamamlanan");

        if(map.containsKey(lang)) return map.get(lang);
        return "completed";
    }


    /**
     * Caption placed before the task description text; the English early return covers "en", and
     * the map covers the other listed codes.
     */
    public String matchDescTipsLang(){
        String lang = TaskTools.getSystemLang().toLowerCase();
        if(lang.equals("en"))return "Task Description:";
        HashMap<String,String> map = new HashMap<>(19);
        map.put("en","Task Description:");
        map.put("de","Aufgabenbeschreibung:");
        map.put("es","Descripción de la tarea:");
        map.put("fr","Description de la tâche:");
        map.put("in","Deskripsi Tugas:");
        map.put("ja","タスクの説明:");
        map.put("ko","작업 설명:");
        map.put("pt","Descrição da tarefa:");
        map.put("ru","Описание задания:");
        map.put("zh","任务说明:");
        map.put("tw","任務說明：");
        map.put("hi","कार्य विवरण:");
        map.put("ar","وصف المهمة:");
        map.put("af","Taak Beschrijving:");
        map.put("th","รายละเอียดงาน:");
        map.put("vi","Mô tả nhiệm vụ:");
        map.put("it","Descrizione del compito:");
        map.put("ms","Penerangan Petugas:");
        map.put("tr","Görev Tanımı:");
        // With no matching code, the English caption is returned.
        if(map.containsKey(lang)) return map.get(lang);
        return "Task Description:";
    }
    /**
     * Caption for the task's picture description; resolved the same way as matchDescTipsLang.
     */
    public String matchPicDescTipsLang(){
        String lang = TaskTools.getSystemLang().toLowerCase();
        if(lang.equals("en"))return "Task Picture Description:";
        HashMap<String,String> map = new HashMap<>(19);
        map.put("en","Task Picture Description:");
        map.put("de","Aufgabe Bild Beschreibung:");
        map.put("es","Tarea Imagen Descripción:");
        map.put("fr","Description de l'image de tâche:");
        map.put("in","Deskripsi Gambar Tugas:");
        map.put("ja","タスク画像の説明:");
        map.put("ko","작업 그림 설명:");
        map.put("pt","Descrição da imagem da tarefa:");
        map.put("ru","Описание задачи:");
        map.put("zh","任务图示:");
        map.put("tw","任務圖示：");
        map.put("hi","कार्य चित्रण:");
        map.put("ar","رمز المهمة:");
        map.put("af","Taakpictogram:");
        map.put("th","ไอคอนงาน:");
        map.put("vi","Biểu tượng tác vụ:");
        map.put("it","Icona del task:");
        map.put("ms","Ikon petugas:");
        map.put("tr","Görev simgesi:");
        if(map.containsKey(lang)) return map.get(lang);
        return "Task Picture Description:";
    }
    /**
     * Refresh label; like matchCopyLinkLangMsg, it falls back when the looked-up value is missing
     * or empty.
     */
    public String matchRefreshLangMsg(){
        String lang = TaskTools.getSystemLang().toLowerCase();
        if(lang.equals("en"))return "refresh";
        HashMap<String,String> map = new HashMap<>(19);
        map.put("en","refresh");
        map.put("de","Aktualisieren");
        map.put("es","Actualizar");
        map.put("fr","Actualiser");
        map.put("in","Segarkan");
        map.put("ja","リフレッシュ");
        map.put("ko","새로 고침");
        map.put("pt","Atualizar");
        map.put("ru","обновление");
        map.put("zh","刷新");
        map.put("tw","刷新");
        map.put("hi","ताज़ा करना");
        map.put("ar","تحديث");
        map.put("af","verversen");
        map.put("th","รีเฟรช");
        map.put("vi","Làm mới");
        map.put("it","rinfrescare");
        map.put("ms","Muat semula");
        map.put("tr","Yenile");

        if(!TextUtils.isEmpty(map.get(lang))){
            return map.get(lang);
        }
        return "refresh";
    }
    /**
     * Congratulation message; the system language is read fresh on each call, so a language change
     * takes effect on the next call without any cache to clear.
     */
    public String matchCongratulationLang(){
        String lang = TaskTools.getSystemLang().toLowerCase();
        if(lang.equals("en"))return "Congratulations!";
        HashMap<String,String> map = new HashMap<>(19);
        map.put("en","Congratulations!");
        map.put("de","Herzlichen Glückwunsch!");
        map.put("es","Felicidades!");
        map.put("fr","Félicitations!");
        map.put("in","Selamat!");
        map.put("ja","おめでとう！");
        map.put("ko","축하해!");
        map.put("pt","Parabéns!");
        map.put("ru","Поздравляем!");
        map.put("zh","恭喜你！");
        map.put("tw","恭喜你！");
        map.put("hi","बधाई!");
        map.put("ar","تهانينا!");
        map.put("af","Gefeliciteerd!");
        map.put("th","ขอแสดงความยินดี!");
        map.put("vi","Xin chúc mừng!");
        map.put("it","Complimenti!");
        map.put("ms","Tahniah!");
        map.put("tr","Tebrikler!");

        // Unlisted codes return the English message, the same text as the early return.
        if(map.containsKey(lang)) return map.get(lang);
        return "Congratulations!";
    }
}
