/*
 * Defines a fixed set of tags, each pairing a Chinese display name with a Long id and a per-tag
 * float prob. The constants are declared in strictly ascending id order from -1 upward, so ordinal
 * order, and therefore the enum's natural compareTo order, matches id order. Nothing here maps an
 * id or a name back to a constant, so finding one means scanning entries and comparing fields.
 */
package com.volcengine.ck.moment.base

/**
 * All three properties are vals fixed at declaration, and no two entries share an id, so id can
 * serve as a unique lookup key.
 */
enum class CKMomentTag(val tagName:String, val id: Long, val prob: Float) {
    /**
     * KNOWN (-1) and NO_FILTER (0) hold the only non-positive ids; every other id is 0x72 or more.
     */
    KNOWN("未知",       -1L,    0.79f),
    NO_FILTER("不过滤",    0L,    0.79f),
    /**
     * Ids leave gaps, for example 0x72 then 0x7a, so no arithmetic on the ordinal yields an id;
     * read the id field instead.
     */
    LUYING("露营",       0x72L,  0.79f),
    WANHUI("晚会",       0x7aL,  0.79f),
    YANCHANGHUI("演唱会",  0x80L,  0.79f),
    ZIPAI("自拍",       0x88L,  0.79f),
    HEYING("合影",       0x8bL,  0.79f),
    YINGER("婴儿",       0x8cL,  0.79f),
    ERTONG("儿童",       0x8dL,  0.79f),
    LAOREN("老人",       0x8eL,  0.79f),
    DUOREN("多人",       0x8fL,  0.79f),
    SHUANGREN("双人",      0x90L,  0.79f),
    DANREN("单人",       0x91L,  0.79f),
    SHAMO("沙漠",       0x94L,  0.79f),
    /**
     * prob is set per entry: 0.76 covers SHAN through XIAODAO and also TIANKONG, while most of the
     * other entries use 0.79.
     */
    SHAN("山",        0x95L,  0.76f),
    XUESHAN("雪山",      0x96L,  0.76f),
    SHANDONG("山洞",     0x97L,  0.76f),
    SHANLU("山路",      0x98L,  0.76f),
    TITIAN("梯田",       0x99L,  0.76f),
    YUANLIN("园林",      0x9aL,  0.76f),
    NONGTIAN("农田",     0x9bL,  0.76f),
    CAODI("草地",       0x9cL,  0.76f),
    SENLIN("森林",       0x9dL,  0.76f),
    HUAHAI("花海",          0x9eL,  0.76f),
    XIAODAO("小岛",        0x9fL,  0.76f),
    /**
     * HU (0.91), SHU with the two entries after it (0.92), and SHATAN (0.95) carry the highest
     * prob values in the enum.
     */
    HU("湖",               0xa1L,  0.91f),
    HAI("海",          0xa2L,  0.79f),
    CHITANG("池塘",        0xa3L,  0.79f),
    SHUIDI("水滴",     0xa4L,  0.79f),
    SHANXI("山溪",    0xa5L,  0.79f),
    PUBU("瀑布",          0xa6L,  0.79f),
    JIAOSHI("礁石",       0xa7L,  0.79f),
    SHATAN("沙滩",             0xa8L,  0.95f),
    TIANKONG("天空",            0xa9L,  0.76f),
    XINGKONG("星空",        0xaaL,  0.79f),
    SHANDIAN("闪电",           0xabL,  0.79f),
    HUOSHAOYUN("火烧云",      0xacL,  0.79f),
    CAIHONG("彩虹",            0xadL,  0.79f),
    YUN("云",          0xaeL,  0.79f),
    LANTIANBAIYUN("蓝天白云",    0xafL,  0.79f),
    WUYUN("乌云",              0xb0L,  0.79f),
    YUELIANG("月亮",        0xb1L,  0.79f),
    YEJING("夜景",        0xb2L,  0.79f),
    YANHUA("烟花",              0xb3L,  0.79f),
    HUO("火",           0xb4L,  0.79f),
    NIHONGDENG("霓虹灯",        0xb5L,  0.79f),
    YUTIAN("雨天",            0xb6L,  0.79f),
    XUEJING("雪景",              0xb7L,  0.79f),
    WU("雾",            0xb8L,  0.79f),
    /**
     * HUA and XIFANGJIANZHU share the lowest prob in the enum, 0.65.
     */
    HUA("花",                 0xb9L,  0.65f),
    SHU("树",               0xbaL,  0.92f),
    YUJINXIANG("郁金香",        0xbbL,  0.92f),
    XIANGRIKUI("向日葵",        0xbcL,  0.92f),
    ZHUSHI("主食",              0xc9L,  0.79f),
    ZHONGCAN("中餐",           0xcaL,  0.79f),
    HUOGUO("火锅",             0xcbL,  0.79f),
    MEISHIKUAICAN("美式快餐",   0xccL,  0.79f),
    HAIXIAN("海鲜",             0xcdL,  0.79f),
    SHAOKAO("烧烤",            0xceL,  0.79f),
    SHOUSI("寿司",             0xcfL,  0.79f),
    SHALA("沙拉",             0xd0L,  0.79f),
    LINGSHI("零食",             0xd1L,  0.79f),
    TIANDIAN("甜点",           0xd2L,  0.79f),
    SHENGRIDANGAO("生日蛋糕",   0xd3L,  0.79f),
    SHUIGUO("水果",                0xd4L,  0.79f),
    YINLIAO("饮料",             0xd5L,  0.79f),
    MIANBAO("面包",             0xd6L,  0.79f),
    SHANGCHANG("商场",          0xdbL,  0.79f),
    GONGYUAN("公园",             0xdfL,  0.79f),
    MOTIANLUN("摩天轮",            0xe1L,  0.79f),
    JIEDAO("街道",            0xe4L,  0.79f),
    SHANGYEJIE("商业街",          0xe5L,  0.79f),
    SHIBEI("石碑",              0xf7L,  0.79f),
    /**
     * From GUJIANZHU through GOU most entries use 0.78; DIAOXIANG (0.79) and XIFANGJIANZHU (0.65)
     * are the exceptions, and RENWU, DANRENNV and QIXING go back to 0.79.
     */
    GUJIANZHU("古建筑",          0xf8L,  0.78f),
    XIFANGJIANZHU("西方建筑",     0xfaL,  0.65f),
    DIAOXIANG("雕像",           0xfbL,  0.79f),
    XIANGCUNJIANZHU("乡村建筑",    0xfcL,  0.78f),
    ZIXINGCHE("自行车",          0xfdL,  0.78f),
    MOTUOCHE("摩托车",              0xfeL,  0.78f),
    CHELIU("车流",            0xffL,  0.78f),
    QICHE("汽车",           0x100L, 0.78f),
    FEIJI("飞机",           0x102L, 0.78f),
    CHUANBO("船舶",       0x103L, 0.78f),
    GAOTIE("高铁",           0x106L, 0.78f),
    HUOCHE("火车",           0x107L, 0.78f),
    QIAO("桥",            0x109L, 0.78f),
    ZHANDAO("栈道",          0x10aL, 0.78f),
    MALU("马路",            0x10bL, 0.78f),
    JITA("吉他",            0x10eL, 0.78f),
    MAO("猫",             0x125L, 0.78f),
    GOU("狗",             0x126L, 0.78f),
    RENWU("人物",        0x134L, 0.79f),
    DANRENNV("单人女",            0x13cL, 0.79f),
    /**
     * QIXING's id 0x7d0 sits far above the rest, so a new entry has to go before it to keep
     * ordinal order equal to id order; the semicolon closes the entry list.
     */
    QIXING("骑行",                 0x7d0L, 0.79f);
}
