package com.f518.ixtafen.draw_magic.zb

/**
 * 占卜报告的关键词, per language. The report picks 4 different entries and joins them as they
 * are, so each entry carries its own tag mark and trailing space. Languages without their own list
 * use the English one.
 */
enum class ZbEnum(val info: Array<String>) {
    EN(ZbPhrases.english),
    ZH_CN(arrayOf(
        "#有创意 ", "#很冷静 ", "#好运连连 ", "#勇敢 ", "#温柔 ",
        "#有耐心 ", "#好奇心强 ", "#乐观 ", "#细心 ", "#热情 "
    )),
    ZH_TW(arrayOf(
        "#有創意 ", "#很冷靜 ", "#好運連連 ", "#勇敢 ", "#溫柔 ",
        "#有耐心 ", "#好奇心強 ", "#樂觀 ", "#細心 ", "#熱情 "
    )),
    AR(ZbPhrases.english),
    DE(ZbPhrases.english),
    FR(ZbPhrases.english),
    ID(ZbPhrases.english),
    IT(ZbPhrases.english),
    JA(ZbPhrases.english),
    KO(ZbPhrases.english),
    PT(ZbPhrases.english),
    RU(ZbPhrases.english),
    TH(ZbPhrases.english),
    TR(ZbPhrases.english),
    VI(ZbPhrases.english);
}

private object ZbPhrases {
    val english = arrayOf(
        "#Creative ", "#Calm ", "#Lucky ", "#Brave ", "#Gentle ",
        "#Patient ", "#Curious ", "#Cheerful ", "#Careful ", "#Warm "
    )
}
