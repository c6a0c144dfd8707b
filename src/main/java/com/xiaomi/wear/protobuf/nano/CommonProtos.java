/*
 * Defines a shared namespace of integer code constants and a set of small protobuf-nano messages:
 * a string with a zigzag int, a pair of strings, a 64-bit timestamp with three floats, pairs of
 * unsigned or signed ints, an hour-minute value with optional parts, three unsigned ints, a signed
 * offset with optional strings, and a year with two string lists. Every message follows the same
 * cycle. The constructor calls clear to set defaults. computeSerializedSize and writeTo handle
 * fields in field-number order and then defer to ExtendableMessageNano for preserved unknown
 * fields. mergeFrom loops over tags until a zero tag. Time and Timezone keep a private bit mask so
 * optional fields are written only when set, while ClockHoliday's parser appends repeated strings
 * to any array already held instead of replacing it.
 */
package com.xiaomi.wear.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Fields of an interface are implicitly public, static and final, so the explicit modifiers add
 * nothing, and implementing the interface brings every constant into scope unqualified. Values are
 * not unique across groups: 2 alone is AAC, CUSTOM, FEMALE, FAHRENHEIT, OFF, RING, STYLE_12,
 * SPORT_RESUME and TARGET_CALORIE. Code reading a number must therefore know from the message
 * field which group it belongs to.
 */
public interface CommonProtos {
    public static final int AAC = 2;
    public static final int ABDOMINAL_WHEEL = 334;
    public static final int ACTIVE_RECOVERY = 1;
    public static final int ACTIVITY = 29;
    public static final int ACTIVITY_DARK_STYLE11_CURRENT = 24593;
    public static final int ACTIVITY_DARK_STYLE12_CURRENT = 24609;
    public static final int ACTIVITY_DARK_STYLE21_CURRENT = 24625;
    public static final int ACTIVITY_DARK_STYLE22_CURRENT = 24641;
    public static final int ACTIVITY_DARK_STYLE32_CURRENT = 24657;
    public static final int ACTIVITY_LIGHT_STYLE11_CURRENT = 24849;
    public static final int ACTIVITY_LIGHT_STYLE12_CURRENT = 24865;
    public static final int ACTIVITY_LIGHT_STYLE21_CURRENT = 24881;
    public static final int ACTIVITY_LIGHT_STYLE22_CURRENT = 24897;
    public static final int ACTIVITY_LIGHT_STYLE32_CURRENT = 24913;
    public static final int AEROBIC = 3;
    public static final int AEROBICS = 310;
    public static final int ALARM_CLOCK = 3;
    public static final int ALIPAY = 32;
    public static final int ALIPAY_DARK_STYLE11_ENTRY = 12305;
    public static final int ALIPAY_DARK_STYLE21_CODE = 12338;
    public static final int ALIPAY_DARK_STYLE22_CODE = 12354;
    public static final int ALIPAY_DARK_STYLE32_CODE = 12370;
    public static final int ALIPAY_LIGHT_STYLE11_ENTRY = 12561;
    public static final int ALIPAY_LIGHT_STYLE21_CODE = 12594;
    public static final int ALIPAY_LIGHT_STYLE22_CODE = 12610;
    public static final int ALIPAY_LIGHT_STYLE32_CODE = 12626;
    public static final int ANAEROBIC = 4;
    public static final int ANAEROBIC_CAPACITY = 6;
    public static final int ANAEROBIC_THRESHOLD = 8;
    public static final int APP_LIST = 15;
    public static final int APP_LIST_DARK_STYLE11_ENTRY = 1041;
    public static final int AQUATIC_SPORT = 103;
    public static final int ARCHERY = 800;
    public static final int ARGB_8565 = 8;
    public static final int ARGB_8565_LE = 7;
    public static final int ARGB_8888 = 3;
    public static final int ARGB_8888_LE = 2;
    public static final int ATV = 204;
    public static final int BACK_TRAINING = 323;
    public static final int BADMINTON = 608;
    public static final int BALLET = 402;
    public static final int BAND = 0;
    public static final int BANK = 36;
    public static final int BARBELL_TRAINING = 314;
    public static final int BASEBALL = 603;
    public static final int BASKETBALL = 601;
    public static final int BASKETBALL_S = 19;
    public static final int BATTLE_ROPE = 331;
    public static final int BEACH_FOOTBALL = 616;
    public static final int BEACH_VOLLEYBALL = 617;
    public static final int BEAN = 1;
    public static final int BELLY_DANCE = 401;
    public static final int BICYCLE_MOTO = 206;
    public static final int BILLIARDS = 614;
    public static final int BLOOD_OXYGEN = 20;
    public static final int BLOOD_OXYGEN_DARK_RECT_SPLASH = 7314;
    public static final int BLOOD_OXYGEN_DARK_STYLE11_CURRENT = 7185;
    public static final int BLOOD_OXYGEN_DARK_STYLE12_SPLASH = 7202;
    public static final int BLOOD_OXYGEN_DARK_STYLE21_CURRENT = 7217;
    public static final int BLOOD_OXYGEN_DARK_STYLE22_SPLASH = 7234;
    public static final int BLOOD_OXYGEN_DARK_STYLE32_CURRENT = 7249;
    public static final int BLOOD_OXYGEN_LIGHT_STYLE11_CURRENT = 7441;
    public static final int BLOOD_OXYGEN_LIGHT_STYLE12_SPLASH = 7458;
    public static final int BLOOD_OXYGEN_LIGHT_STYLE22_SPLASH = 7490;
    public static final int BLOOD_PRESSURE = 25;
    public static final int BLOOD_PRESSURE_DARK_STYLE11_ENTRY = 20497;
    public static final int BLOOD_PRESSURE_DARK_STYLE12_RECENT = 20514;
    public static final int BLOOD_PRESSURE_LIGHT_STYLE11_ENTRY = 20753;
    public static final int BLOOD_PRESSURE_LIGHT_STYLE12_RECENT = 20770;
    public static final int BOARD_GAMES = 904;
    public static final int BOBBY_JUMP = 317;
    public static final int BOCCI = 623;
    public static final int BOWLING = 612;
    public static final int BOXING = 500;
    public static final int BREAKDANCING = 410;
    public static final int BREATH = 7;
    public static final int BREATH_DARK_STYLE11_ENTRY = 5137;
    public static final int BREATH_DARK_STYLE12_ENTRY = 5153;
    public static final int BREATH_DARK_STYLE21_ENTRY = 5169;
    public static final int BREATH_LIGHT_STYLE11_ENTRY = 5393;
    public static final int BREATH_LIGHT_STYLE12_ENTRY = 5409;
    public static final int BRIDGE = 903;
    public static final int BUS = 35;
    public static final int BUSY = 1;
    public static final int BUSY_IN_A2DP = 7;
    public static final int BUSY_IN_OTA = 5;
    public static final int BUSY_IN_UPLOAD_LOG = 6;
    public static final int CALENDAR = 9;
    public static final int CALENDAR_DARK_CIRCLE_DAY = 18594;
    public static final int CALENDAR_DARK_RECT_NEXT = 18577;
    public static final int CALENDAR_DARK_STYLE11_ENTRY = 18450;
    public static final int CALENDAR_DARK_STYLE12_NEXT = 18465;
    public static final int CALENDAR_DARK_STYLE21_NEXT = 18481;
    public static final int CALENDAR_DARK_STYLE22_NEXT = 18497;
    public static final int CALENDAR_LIGHT_RECT_NEXT = 18833;
    public static final int CALENDAR_LIGHT_SQUARE_NEXT = 18817;
    public static final int CALENDAR_LIGHT_STYLE11_ENTRY = 18706;
    public static final int CANOEING = 105;
    public static final int CARD = 33;
    public static final int CARD_DARK_STYLE21_SWITCH_CARD = 15409;
    public static final int CARD_DARK_STYLE22_SWITCH_CARD = 15425;
    public static final int CARD_DARK_STYLE32_SWITCH_CARD = 15441;
    public static final int CENTIGRADE = 1;
    public static final int CHESS = 900;
    public static final int CLIMBING = 4;
    public static final int CLIMBING_MACHINE = 300;
    public static final int CLIMB_STAIRS = 301;
    public static final int CLOCK = 10;
    public static final int CLOCK_CUSTOM = 5;
    public static final int CLOCK_DARK_STYLE11_ENTRY = 25617;
    public static final int CLOCK_EVERY_DAY = 1;
    public static final int CLOCK_EVERY_MONTH = 7;
    public static final int CLOCK_EVERY_WEEK = 6;
    public static final int CLOCK_EVERY_YEAR = 8;
    public static final int CLOCK_HOLIDAY = 3;
    public static final int CLOCK_LIGHT_STYLE11_ENTRY = 25873;
    public static final int CLOCK_MONDAY_TO_FRIDAY = 4;
    public static final int CLOCK_NONE = 15;
    /**
     * CLOCK_ONCE is 0, the default every int field gets from clear(), while CLOCK_NONE is 15. A
     * cleared or never-set field therefore reads as CLOCK_ONCE, not CLOCK_NONE.
     */
    public static final int CLOCK_ONCE = 0;
    public static final int CLOCK_WORKDAY = 2;
    public static final int COMPASS = 41;
    public static final int COMPASS_DARK_STYLE11_ENTRY = 30737;
    public static final int COMPASS_LIGHT_STYLE11_ENTRY = 30993;
    public static final int CONTROL_CENTER = 21;
    public static final int CORE_TRAINING = 303;
    public static final int CRICKET = 610;
    public static final int CROSS_COUNTRY = 5;
    public static final int CROSS_COUNTRY_SKIING = 710;
    public static final int CROSS_FIT = 309;
    public static final int CURLING = 701;
    public static final int CUSTOM = 2;
    public static final int DANCE = 499;
    public static final int DARTS = 801;
    public static final int DEADLIFT = 316;
    public static final int DEPENDENCY_NOT_READY = 2;
    public static final int DIVING = 25;
    public static final int DODGEBALL = 626;
    public static final int DOOR = 34;
    public static final int DOUBLE_BOARD_SKIING = 709;
    public static final int DOWNGRADE = 5;
    public static final int DRAGON_BOAT = 115;
    public static final int DRAUGHTS = 901;
    public static final int DRIVING = 110;
    public static final int DUMBBELL_TRAINING = 313;
    public static final int DUPLICATED = 2;
    public static final int ECG = 26;
    public static final int ECG_DARK_STYLE11_ENTRY = 21521;
    public static final int ECG_DARK_STYLE12_RECENT = 21538;
    public static final int ECG_LIGHT_STYLE11_ENTRY = 21777;
    public static final int ECG_LIGHT_STYLE12_RECENT = 21794;
    public static final int ELECTRONIC_SPORTS = 811;
    public static final int ELLIPTICAL_MACHINE = 11;
    public static final int ENDURANCE = 2;
    public static final int ENERGY = 5;
    public static final int EQUESTTRIAN = 10000;
    public static final int EVENT = 27;
    public static final int EVENT_DARK_STYLE12_NEXT = 22561;
    public static final int EVENT_DARK_STYLE21_NEXT = 22577;
    public static final int EXCEED_QUANTITY_LIMIT = 7;
    public static final int EXTREME = 5;
    public static final int EZIP = 12;
    public static final int FAHRENHEIT = 2;
    /**
     * FAILED shares 255 with UNKNOWN, so the two cannot be told apart by value alone.
     */
    public static final int FAILED = 255;
    public static final int FANCY_SWIMMING = 111;
    public static final int FAT_BURNING = 2;
    public static final int FEMALE = 2;
    public static final int FENCING = 510;
    public static final int FISHING = 806;
    public static final int FITNESS = 2;
    public static final int FITNESS_DARK_RECT_ACTIVITY = 3221;
    public static final int FITNESS_DARK_RECT_CALORIE = 3219;
    public static final int FITNESS_DARK_RECT_STAND = 3220;
    public static final int FITNESS_DARK_RECT_STEP = 3218;
    public static final int FITNESS_DARK_RECT_VITALITY = 3217;
    public static final int FITNESS_DARK_SQUARE_VITALITY = 3201;
    public static final int FITNESS_DARK_STYLE11_ACTIVITY = 3093;
    public static final int FITNESS_DARK_STYLE11_CALORIE = 3091;
    public static final int FITNESS_DARK_STYLE11_STAND = 3092;
    public static final int FITNESS_DARK_STYLE11_STEP = 3090;
    public static final int FITNESS_DARK_STYLE11_VITALITY = 3089;
    public static final int FITNESS_DARK_STYLE12_ACTIVITY = 3109;
    public static final int FITNESS_DARK_STYLE12_CALORIE = 3107;
    public static final int FITNESS_DARK_STYLE12_STAND = 3108;
    public static final int FITNESS_DARK_STYLE12_STEP = 3106;
    public static final int FITNESS_DARK_STYLE12_VITALITY = 3105;
    public static final int FITNESS_DARK_STYLE21_VITALITY = 3121;
    public static final int FITNESS_DARK_STYLE22_VITALITY = 3137;
    public static final int FITNESS_LIGHT_RECT_STAND = 3476;
    public static final int FITNESS_LIGHT_STYLE11_ACTIVITY = 3349;
    public static final int FITNESS_LIGHT_STYLE11_CALORIE = 3347;
    public static final int FITNESS_LIGHT_STYLE11_STAND = 3348;
    public static final int FITNESS_LIGHT_STYLE11_STEP = 3346;
    public static final int FITNESS_LIGHT_STYLE12_ACTIVITY = 3365;
    public static final int FITNESS_LIGHT_STYLE12_CALORIE = 3363;
    public static final int FITNESS_LIGHT_STYLE12_STAND = 3364;
    public static final int FITNESS_LIGHT_STYLE12_STEP = 3362;
    public static final int FLEXIBILITY_TRAINING = 304;
    public static final int FLY_KITE = 805;
    public static final int FOOSBALL = 620;
    public static final int FOOTBALL = 600;
    public static final int FREE_DIVING = 116;
    public static final int FREE_SPARRING = 508;
    public static final int FREE_TRAINING = 8;
    public static final int FRISBEE = 807;
    public static final int FUNCTIONAL_TRAINING = 319;
    public static final int GATEBALL = 625;
    public static final int GENERAL_BALL = 18;
    public static final int GIF = 9;
    public static final int GOLF = 619;
    public static final int GOLF_S = 20;
    public static final int GROUP_CALLISTHENICS = 329;
    public static final int GYM = 399;
    public static final int GYMNASTICS = 306;
    public static final int H264 = 1;
    public static final int HANDBALL = 611;
    public static final int HEART_RATE = 3;
    public static final int HEART_RATE_DARK_RECT_SPLASH = 4242;
    public static final int HEART_RATE_DARK_STYLE11_CURRENT = 4113;
    public static final int HEART_RATE_DARK_STYLE12_LINE = 4131;
    public static final int HEART_RATE_DARK_STYLE12_SPLASH = 4130;
    public static final int HEART_RATE_DARK_STYLE21_CURRENT = 4145;
    public static final int HEART_RATE_DARK_STYLE22_SPLASH = 4162;
    public static final int HEART_RATE_DARK_STYLE32_CURRENT = 4177;
    public static final int HEART_RATE_LIGHT_RECT_SPLASH = 4498;
    public static final int HEART_RATE_LIGHT_STYLE11_CURRENT = 4369;
    public static final int HEART_RATE_LIGHT_STYLE12_LINE = 4387;
    public static final int HEART_RATE_LIGHT_STYLE12_SPLASH = 4386;
    public static final int HEART_RATE_LIGHT_STYLE22_SPLASH = 4418;
    public static final int HEEL_AND_TOE = 207;
    public static final int HIGH_INTERVAL_TRAINING = 16;
    public static final int HIGH_TEMPERATURE = 9;
    public static final int HIHI_BALL = 624;
    public static final int HIKING_OUTDOOR = 15;
    public static final int HIP_HOP_DANCE = 408;
    public static final int HOCKEY = 606;
    public static final int HOME = 17;
    public static final int HORSE_RIDING = 802;
    public static final int HR_NONE = 0;
    public static final int HULA_HOOP = 804;
    public static final int INDOOR_FOOTBALL = 621;
    public static final int INDOOR_ROCK_CLIMBING = 1000;
    public static final int INDOOR_SURFING = 114;
    public static final int INDOOR__SKATING = 707;
    public static final int INSTRUMENT_DIVING = 118;
    public static final int JAZZ = 406;
    public static final int JPEG = 5;
    public static final int JUDO = 505;
    public static final int JUJITSU = 511;
    public static final int KARATE = 507;
    public static final int KAYAK_RAFTING = 106;
    public static final int KITE_SURFING = 113;
    public static final int LACTATE_THRESHOLD = 40;
    public static final int LACTATE_THRESHOLD_DARK_STYLE11_ENTRY = 29713;
    public static final int LACTATE_THRESHOLD_LIGHT_STYLE11_ENTRY = 29969;
    public static final int LACTIC = 3;
    public static final int LATIN_DANCE = 407;
    public static final int LOWER_LIMB_TRAINING = 321;
    public static final int LOW_BATTERY = 4;
    public static final int LOW_STORAGE = 3;
    public static final int LOW_TEMPERATURE = 10;
    public static final int MALE = 1;
    public static final int MARTIAL_ARTS = 502;
    public static final int MAX = 0;
    public static final int MIHOME = 28;
    public static final int MIHOME_DARK_STYLE11_ENTRY = 23569;
    public static final int MIHOME_LIGHT_STYLE11_ENTRY = 23825;
    public static final int MIXED_AEROBIC = 332;
    public static final int MODERN_DANCING = 412;
    public static final int MOTION_SENSING_GAME = 810;
    public static final int MOTORBOAT = 108;
    public static final int MP3 = 1;
    public static final int MP4 = 11;
    public static final int MUAY_THAI = 504;
    public static final int MUSIC_CONTROLLER = 18;
    public static final int MUSIC_DARK_STYLE11_CONTROL = 14353;
    public static final int MUSIC_DARK_STYLE12_CONTROL = 14369;
    public static final int MUSIC_DARK_STYLE21_CONTROL = 14385;
    public static final int MUSIC_DARK_STYLE22_CONTROL = 14401;
    public static final int MUSIC_LIGHT_STYLE11_CONTROL = 14609;
    public static final int MUSIC_LIGHT_STYLE12_CONTROL = 14625;
    public static final int MUSIC_LIGHT_STYLE22_CONTROL = 14657;
    public static final int NATIONAL_DANCE = 405;
    public static final int NETWORK_ERROR = 8;
    public static final int NEUROMUSCULAR_POWER = 7;
    public static final int NEUTRAL = 0;
    public static final int NINTENDO_JUSTDANCE = 812;
    /**
     * NONE is 0, as are BAND, HR_NONE, MAX, NEUTRAL, NO_COMPRESS, NO_ERROR, NO_FEATURE, NO_UNIT,
     * PERFORMANCE, POWER_NONE, READY, RGB_565, SPORT_START and CLOCK_ONCE. Since clear() also
     * zeroes every int field below, an unset field is indistinguishable from any of these on the
     * Java side.
     */
    public static final int NONE = 0;
    public static final int NOT_SUPPORT = 1;
    public static final int NO_COMPRESS = 0;
    public static final int NO_ERROR = 0;
    public static final int NO_FEATURE = 0;
    public static final int NO_UNIT = 0;
    public static final int OFF = 2;
    public static final int ON = 1;
    public static final int OP_FAILED = 8;
    public static final int OP_NOT_SUPPORT = 6;
    public static final int OUTDOOR_NON_WALK_CATEGORY = 23;
    public static final int OUTDOOR_ROCK_CLIMBING = 1001;
    public static final int OUTDOOR_SKATING = 700;
    public static final int OUTDOOR_WALK_CATEGORY = 22;
    public static final int PADDLE_BOARD = 101;
    public static final int PARAGLIDER = 205;
    public static final int PARALLEL_BARS = 328;
    public static final int PARAM_ERROR = 4;
    public static final int PARKOUR = 203;
    public static final int PERFORMANCE = 0;
    public static final int PHONE = 39;
    public static final int PHONE_DARK_STYLE11_ENTRY = 28689;
    public static final int PHONE_LIGHT_STYLE11_ENTRY = 28945;
    public static final int PHYSICAL_TRAINING = 311;
    public static final int PILATES = 305;
    public static final int PINGPONG = 607;
    public static final int PNG = 6;
    public static final int POLE_DANCE = 409;
    public static final int POWER_NONE = 0;
    public static final int POWER_SAVE = 1;
    public static final int PRESSURE = 4;
    public static final int PRESSURE_DARK_RECT_LINE = 6291;
    public static final int PRESSURE_DARK_RECT_SPLASH = 6290;
    public static final int PRESSURE_DARK_STYLE11_CURRENT = 6161;
    public static final int PRESSURE_DARK_STYLE12_SPLASH = 6178;
    public static final int PRESSURE_DARK_STYLE21_CURRENT = 6193;
    public static final int PRESSURE_DARK_STYLE22_CURRENT = 6209;
    public static final int PRESSURE_DARK_STYLE32_CURRENT = 6225;
    public static final int PRESSURE_LIGHT_STYLE11_CURRENT = 6417;
    public static final int PRESSURE_LIGHT_STYLE12_SPLASH = 6434;
    public static final int PUCK = 704;
    public static final int RACING_CAR = 10002;
    public static final int READY = 0;
    public static final int RESERVE = 1;
    public static final int RGB888 = 4;
    public static final int RGB_565 = 0;
    public static final int RGB_565_SWAP = 1;
    public static final int RIDE_INDOOR = 7;
    public static final int RIDE_OUTDOOR = 6;
    public static final int RING = 2;
    public static final int ROCK_CLIMBING = 200;
    public static final int ROCK_CLIMBING_S = 24;
    public static final int ROLLER_SKATING = 202;
    public static final int ROPE_SKIPPING = 14;
    public static final int ROWING = 107;
    public static final int ROWING_MACHINE = 13;
    public static final int RUGBY = 605;
    public static final int RUN_INDOOR = 3;
    public static final int RUN_OUTDOOR = 1;
    public static final int RUN_PLAYGROUND = 208;
    public static final int SAILBOAT = 100;
    public static final int SANDBAGS_BALL = 622;
    public static final int SCUBA_DIVING = 117;
    public static final int SEPAK_TAKRAW = 618;
    public static final int SETTING = 1;
    public static final int SET_FAILED = 3;
    public static final int SHARE = 31;
    public static final int SHARE_DARK_STYLE11_ENTRY = 26641;
    public static final int SHARE_DARK_STYLE12_ENTRY = 26657;
    public static final int SHUFFLE_BALL = 627;
    public static final int SHUTTLECOCK = 615;
    public static final int SHUTTLECOCK_KICKING = 808;
    public static final int SINGLE_BAR = 327;
    public static final int SIT_UPS = 318;
    public static final int SKATE = 201;
    public static final int SKIING = 21;
    public static final int SLED = 706;
    public static final int SLEEP = 6;
    public static final int SLEEP_DARK_RECT_LONG = 8338;
    public static final int SLEEP_DARK_RECT_RESULT = 8337;
    public static final int SLEEP_DARK_RECT_STRUCTURE = 8339;
    public static final int SLEEP_DARK_STYLE11_RESULT = 8209;
    public static final int SLEEP_DARK_STYLE12_RESULT = 8225;
    public static final int SLEEP_DARK_STYLE21_RESULT = 8241;
    public static final int SLEEP_DARK_STYLE22_RESULT = 8257;
    public static final int SLEEP_DARK_STYLE32_RESULT = 8273;
    public static final int SLEEP_LIGHT_STYLE11_RESULT = 8465;
    public static final int SLEEP_LIGHT_STYLE12_RESULT = 8481;
    public static final int SLEEP_LIGHT_STYLE22_RESULT = 8513;
    public static final int SNORKELING = 112;
    public static final int SNOWBOARDING = 708;
    public static final int SNOWMOBILE = 703;
    public static final int SNOW_CAR = 705;
    public static final int SNOW_SPORTS = 702;
    public static final int SOCIAL_DANCING = 411;
    public static final int SOFTBALL = 604;
    public static final int SPINNING = 324;
    public static final int SPORT_LIST = 16;
    public static final int SPORT_LIST_DARK_STYLE11_START = 2065;
    public static final int SPORT_LIST_DARK_STYLE12_START = 2081;
    public static final int SPORT_LIST_LIGHT_STYLE11_START = 2321;
    public static final int SPORT_LIST_LIGHT_STYLE12_START = 2337;
    public static final int SPORT_PAUSE = 1;
    public static final int SPORT_RECORD = 30;
    public static final int SPORT_RESUME = 2;
    public static final int SPORT_START = 0;
    public static final int SPORT_STOP = 3;
    public static final int SQUARE_DANCE = 400;
    public static final int SQUASH = 613;
    public static final int STEPPER = 302;
    public static final int STEP_TRAINING = 326;
    public static final int STOCK = 14;
    public static final int STOPWATCH = 11;
    public static final int STOPWATCH_DARK_STYLE11_ENTRY = 16401;
    public static final int STOPWATCH_DARK_STYLE12_CONTROL = 16418;
    public static final int STOPWATCH_LIGHT_STYLE11_ENTRY = 16657;
    public static final int STOPWATCH_LIGHT_STYLE12_CONTROL = 16674;
    public static final int STREET_DANCE = 403;
    public static final int STRENGTH_TRAINING = 308;
    public static final int STRETCH = 307;
    public static final int STRIKE = 330;
    /**
     * STYLE_ values do not follow the digits in their names: STYLE_13 is 6, STYLE_21 is 3 and
     * STYLE_32 is 5. Ordering or range checks must use the values, not the name pattern.
     */
    public static final int STYLE_11 = 1;
    public static final int STYLE_12 = 2;
    public static final int STYLE_13 = 6;
    public static final int STYLE_21 = 3;
    public static final int STYLE_22 = 4;
    public static final int STYLE_23 = 7;
    public static final int STYLE_32 = 5;
    public static final int STYLE_CIRCLE = 10;
    public static final int STYLE_RECT = 9;
    public static final int STYLE_SQUARE = 8;
    public static final int SUPER_POWER_SAVE = 2;
    public static final int SURFING = 104;
    public static final int SWIM_INDOOR = 9;
    public static final int SWIM_OUTDOOR = 10;
    public static final int SWING = 809;
    public static final int SWORDSMANSHIP = 509;
    public static final int SYSTEM = 23;
    public static final int SYSTEM_DARK_STYLE11_BATTERY = 17;
    public static final int SYSTEM_DARK_STYLE11_FLASHLIGHT = 18;
    public static final int SYSTEM_DARK_STYLE21_CONTROL = 19;
    public static final int TAEKWONDO = 506;
    public static final int TAICHI = 503;
    public static final int TARGET_CALORIE = 2;
    public static final int TARGET_COUNT = 6;
    public static final int TARGET_DISTANCE = 3;
    public static final int TARGET_DURATION = 1;
    public static final int TARGET_HEARTRATE = 7;
    public static final int TARGET_PACE = 4;
    public static final int TARGET_STEP_FREQUENCY = 5;
    public static final int TEMPERATURE = 24;
    public static final int TEMPERATURE_DARK_STYLE11_ENTRY = 19473;
    public static final int TEMPERATURE_LIGHT_STYLE11_ENTRY = 19729;
    public static final int TEMPO = 3;
    public static final int TENNIS = 609;
    public static final int THRESHOLD = 4;
    public static final int TIME_KEEPING = 12;
    public static final int TIME_KEEPING_DARK_SQUARE_ENTRY = 17537;
    public static final int TIME_KEEPING_DARK_STYLE11_ENTRY = 17425;
    public static final int TIME_KEEPING_DARK_STYLE12_CONTROL = 17442;
    public static final int TIME_KEEPING_LIGHT_STYLE11_ENTRY = 17681;
    public static final int TIME_KEEPING_LIGHT_STYLE12_CONTROL = 17698;
    public static final int TODO_LIST = 38;
    public static final int TODO_LIST_DARK_STYLE11_ENTRY = 27665;
    public static final int TODO_LIST_DARK_STYLE12_NEXT = 27682;
    public static final int TODO_LIST_DARK_STYLE21_NEXT = 27698;
    public static final int TODO_LIST_LIGHT_STYLE11_ENTRY = 27921;
    public static final int TRACK_AND_FIELD = 10001;
    public static final int TRIATHLON = 17;
    public static final int TUG_OF_WAR = 803;
    public static final int UNKNOWN = 255;
    public static final int UPPER_LIMB_TRAINING = 320;
    public static final int VECTOR = 10;
    public static final int VO2_MAX = 5;
    public static final int VOICE_ASSISTANT = 19;
    public static final int VOICE_ASSISTANT_DARK_STYLE21_ALEXA = 11314;
    public static final int VOICE_ASSISTANT_DARK_STYLE21_SELTETO = 11313;
    public static final int VOICE_ASSISTANT_DARK_STYLE22_ALEXA = 11330;
    public static final int VOICE_ASSISTANT_DARK_STYLE22_SELTETO = 11329;
    public static final int VOICE_ASSISTANT_DARK_STYLE32_ALEXA = 11346;
    public static final int VOICE_ASSISTANT_DARK_STYLE32_SELTETO = 11345;
    public static final int VOLLEYBALL = 602;
    public static final int WAIST_TRAINING = 322;
    public static final int WALKING_MACHINE = 325;
    public static final int WALK_INDOOR = 333;
    public static final int WALK_OUTDOOR = 2;
    public static final int WALL_BALL = 312;
    public static final int WARM_UP = 1;
    public static final int WATER_POLO = 102;
    public static final int WAVE = 4;
    public static final int WEATHER = 13;
    public static final int WEATHER_DARK_RECT_HOURLY = 10387;
    public static final int WEATHER_DARK_RECT_HOURLY_2 = 10389;
    public static final int WEATHER_DARK_RECT_HOURLY_3 = 10390;
    public static final int WEATHER_DARK_RECT_HOURLY_4 = 10391;
    public static final int WEATHER_DARK_RECT_SUN = 10388;
    public static final int WEATHER_DARK_RECT_WEEK = 10386;
    public static final int WEATHER_DARK_STYLE11_BASIC = 10257;
    public static final int WEATHER_DARK_STYLE12_BASIC = 10273;
    public static final int WEATHER_DARK_STYLE21_BASIC = 10289;
    public static final int WEATHER_DARK_STYLE22_BASIC = 10305;
    public static final int WEATHER_DARK_STYLE22_HOURLY = 10306;
    public static final int WEATHER_LIGHT_RECT_HOURLY = 10643;
    public static final int WEATHER_LIGHT_RECT_SUN = 10644;
    public static final int WEATHER_LIGHT_RECT_WEEK = 10642;
    public static final int WEATHER_LIGHT_STYLE11_BASIC = 10513;
    public static final int WEATHER_LIGHT_STYLE12_BASIC = 10529;
    public static final int WEB_SWIMMING = 109;
    public static final int WECHAT_PAY = 37;
    public static final int WECHAT_PAY_DARK_STYLE11_ENTRY = 13329;
    public static final int WECHAT_PAY_DARK_STYLE21_CODE = 13362;
    public static final int WECHAT_PAY_DARK_STYLE22_CODE = 13378;
    public static final int WECHAT_PAY_DARK_STYLE32_CODE = 13394;
    public static final int WECHAT_PAY_LIGHT_STYLE11_ENTRY = 13585;
    public static final int WECHAT_PAY_LIGHT_STYLE21_CODE = 13618;
    public static final int WECHAT_PAY_LIGHT_STYLE22_CODE = 13634;
    public static final int WECHAT_PAY_LIGHT_STYLE32_CODE = 13650;
    public static final int WEIGHTLIFTING = 315;
    public static final int WEIQI = 902;
    public static final int WMA = 8;
    public static final int WOMEN_HEALTH = 22;
    public static final int WOMEN_HEALTH_DARK_STYLE12_DAYS = 9249;
    public static final int WOMEN_HEALTH_DARK_STYLE21_DATA = 9266;
    public static final int WOMEN_HEALTH_DARK_STYLE22_DAYS = 9281;
    public static final int WOMEN_HEALTH_DARK_STYLE32_DAYS = 9297;
    public static final int WOMEN_HEALTH_LIGHT_STYLE12_DAYS = 9505;
    public static final int WRESTLING = 501;
    public static final int YOGA = 12;
    public static final int ZUMBA = 404;

    /**
     * Message with a string at field 1 and a zigzag-encoded signed int at field 2. With zigzag,
     * small negatives stay short: -1 goes out as 1 and takes one byte after its tag.
     */
    public static final class KeyValue extends ExtendableMessageNano<KeyValue> {
        /**
         * Cached zero-length array, created on the first emptyArray() call. It is volatile so a
         * thread that passes the unlocked null check sees a fully built array.
         */
        private static volatile KeyValue[] _emptyArray;
        public String key;
        public int value;

        /**
         * Double-checked lazy init. The unlocked check skips the lock once the array exists, and
         * the second check under InternalNano.LAZY_INIT_LOCK stops two racing threads from each
         * creating one. Every message class here uses that same lock, so first calls from
         * different types briefly serialize.
         */
        public static KeyValue[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KeyValue[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Builds a fresh instance and merges the whole array into it. Malformed or truncated bytes
         * raise InvalidProtocolBufferNanoException rather than returning a partly filled message.
         */
        public static KeyValue parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KeyValue(), data);
        }

        /**
         * Reads from the stream's current position until mergeFrom stops on a zero tag or on a tag
         * that storeUnknownField refuses. The stream is left positioned after the last consumed
         * field.
         */
        public static KeyValue parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KeyValue().mergeFrom(input);
        }

        /**
         * Java would leave key null; clear() gives it the empty string instead. This matters
         * because writeTo and computeSerializedSize pass key to the string encoders without a null
         * check.
         */
        public KeyValue() {
            clear();
        }

        /**
         * Resets to defaults and returns this so calls can chain. Nulling unknownFieldData drops
         * any unrecognized fields kept by an earlier merge. cachedSize -1 marks the serialized
         * size as not yet computed, so the next size request recounts instead of reusing a stale
         * number.
         */
        public KeyValue clear() {
            this.key = "";
            this.value = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // Counts both fields even at defaults. An empty key costs its tag byte plus a one-byte
            // length of 0, and value 0 costs its tag plus one zero byte, so a cleared KeyValue
            // measures 4 bytes. The super call adds the size of preserved unknown fields; this
            // total must match what writeTo emits byte for byte.
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.key) + CodedOutputByteBufferNano.computeSInt32Size(2, this.value);
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.key);
            output.writeSInt32(2, this.value);
            super.writeTo(output);
        }

        @Override
        public KeyValue mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag yields 0 at end of input, which is the normal way out of this loop.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1 with wire type 2, (1 << 3) | 2. A later occurrence of the same
                // tag overwrites the earlier key, so the last one wins.
                if (tag == 10) {
                    this.key = input.readString();
                } else if (tag != 16) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // readSInt32 undoes the zigzag mapping: wire value 3 becomes -2, and wire
                    // value 4 becomes 2.
                    this.value = input.readSInt32();
                }
            }
        }
    }

    /**
     * Same layout as KeyValue except field 2 is a string. It therefore uses tag 18, (2 << 3) | 2,
     * and is length-prefixed instead of a varint.
     */
    public static final class KeyValueStr extends ExtendableMessageNano<KeyValueStr> {
        private static volatile KeyValueStr[] _emptyArray;
        public String key;
        public String value;

        /**
         * Same double-checked pattern as KeyValue.emptyArray, caching a separate array for this
         * type.
         */
        public static KeyValueStr[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KeyValueStr[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fresh instance merged from the whole byte array. Malformed input throws
         * InvalidProtocolBufferNanoException.
         */
        public static KeyValueStr parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KeyValueStr(), data);
        }

        /**
         * Consumes from the stream's current position until a zero tag or a refused tag ends
         * mergeFrom.
         */
        public static KeyValueStr parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KeyValueStr().mergeFrom(input);
        }

        /**
         * Runs clear() so both strings start as empty rather than null before any encoder sees
         * them.
         */
        public KeyValueStr() {
            clear();
        }

        /**
         * Both strings become empty, never null, so the size and write paths can measure them
         * without checks. Clearing also discards stored unknown fields and invalidates the cached
         * size.
         */
        public KeyValueStr clear() {
            this.key = "";
            this.value = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // Example: key "ab" and value "" cost 1 tag + 1 length + 2 bytes for the key, plus 2
            // for the empty value, for 6 bytes before unknown fields.
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.key) + CodedOutputByteBufferNano.computeStringSize(2, this.value);
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Both strings are written even when empty, followed by preserved unknown fields from
            // the superclass.
            output.writeString(1, this.key);
            output.writeString(2, this.value);
            super.writeTo(output);
        }

        @Override
        public KeyValueStr mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A zero tag means end of input and returns the message as filled so far.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1 length-delimited; repeated occurrences keep the last key.
                if (tag == 10) {
                    this.key = input.readString();
                } else if (tag != 18) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.value = input.readString();
                }
            }
        }
    }

    /**
     * Sample of a 64-bit timestamp and three floats. The floats use wire type 5, fixed 32-bit, so
     * each costs exactly 4 bytes plus one tag byte whatever its value.
     */
    public static final class AxisSensor extends ExtendableMessageNano<AxisSensor> {
        private static volatile AxisSensor[] _emptyArray;
        /**
         * Encoded as an unsigned 64-bit varint. A negative long still round-trips, but
         * reinterpreted as unsigned it takes the full ten varint bytes.
         */
        public long timestamp;
        public float x;
        public float y;
        public float z;

        /**
         * Lazily creates this type's shared empty array under the common lock, checking for null
         * before and after taking it.
         */
        public static AxisSensor[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AxisSensor[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fresh instance merged from the whole byte array; malformed input throws
         * InvalidProtocolBufferNanoException.
         */
        public static AxisSensor parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AxisSensor(), data);
        }

        /**
         * Reads from the stream until mergeFrom hits a zero tag or a refused tag.
         */
        public static AxisSensor parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AxisSensor().mergeFrom(input);
        }

        /**
         * Runs clear() so the instance starts with all four fields at zero and no cached size.
         */
        public AxisSensor() {
            clear();
        }

        /**
         * Zeroes timestamp and all three axes, drops stored unknown fields and sets cachedSize to
         * -1 so the next size request recounts.
         */
        public AxisSensor clear() {
            this.timestamp = 0;
            this.x = 0.0f;
            this.y = 0.0f;
            this.z = 0.0f;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // A cleared sample measures 17 bytes: 2 for timestamp 0 (tag plus one zero byte) and 5
            // for each float. Only the timestamp part grows with its value; the float parts are
            // fixed.
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt64Size(1, this.timestamp) + CodedOutputByteBufferNano.computeFloatSize(2, this.x) + CodedOutputByteBufferNano.computeFloatSize(3, this.y) + CodedOutputByteBufferNano.computeFloatSize(4, this.z);
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes fields 1 to 4 in order, including zeros, then appends preserved unknown
            // fields.
            output.writeUInt64(1, this.timestamp);
            output.writeFloat(2, this.x);
            output.writeFloat(3, this.y);
            output.writeFloat(4, this.z);
            super.writeTo(output);
        }

        @Override
        public AxisSensor mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A zero tag ends the input and returns the sample as read.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 is field 1 as a varint. Tags 21, 29 and 37 are fields 2, 3 and 4 with wire
                // type 5: (2 << 3) | 5 = 21, (3 << 3) | 5 = 29, and (4 << 3) | 5 = 37.
                if (tag == 8) {
                    this.timestamp = input.readUInt64();
                } else if (tag == 21) {
                    this.x = input.readFloat();
                } else if (tag == 29) {
                    this.y = input.readFloat();
                } else if (tag != 37) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.z = input.readFloat();
                }
            }
        }
    }

    /**
     * Two unsigned ints at fields 1 and 2. The message keeps no relation between them, so any pair
     * round-trips as given.
     */
    public static final class LimitValue extends ExtendableMessageNano<LimitValue> {
        private static volatile LimitValue[] _emptyArray;
        public int current;
        public int max;

        /**
         * Lazily creates this type's shared empty array under the common lock, with the usual
         * re-check inside it.
         */
        public static LimitValue[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LimitValue[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fresh instance merged from the whole byte array; malformed input throws
         * InvalidProtocolBufferNanoException.
         */
        public static LimitValue parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LimitValue(), data);
        }

        /**
         * Reads from the stream until a zero tag or a refused tag stops mergeFrom.
         */
        public static LimitValue parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LimitValue().mergeFrom(input);
        }

        /**
         * Runs clear() so both counts start at 0 with no cached size.
         */
        public LimitValue() {
            clear();
        }

        /**
         * Zeroes both ints, discards stored unknown fields and marks the size as uncomputed.
         */
        public LimitValue clear() {
            this.current = 0;
            this.max = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // Unsigned varint size depends on magnitude. current 100 takes 1 byte after its tag
            // and 300 takes 2. A negative int, read as unsigned 32-bit, takes 5, so a cleared
            // message is 4 bytes and grows from there.
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.current) + CodedOutputByteBufferNano.computeUInt32Size(2, this.max);
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Both fields are written even at 0, then preserved unknown fields follow.
            output.writeUInt32(1, this.current);
            output.writeUInt32(2, this.max);
            super.writeTo(output);
        }

        @Override
        public LimitValue mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 sets current and tag 16 sets max. readUInt32 returns the raw 32 bits in an
                // int, so values above Integer.MAX_VALUE come back negative in Java.
                if (tag == 8) {
                    this.current = input.readUInt32();
                } else if (tag != 16) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.max = input.readUInt32();
                }
            }
        }
    }

    /**
     * Two unsigned ints whose wire order differs from their declaration order: type is field 1 and
     * id is field 2, though id is declared first. The field numbers, not the Java order, define
     * the bytes, so edits must keep this mapping.
     */
    public static final class AlarmRing extends ExtendableMessageNano<AlarmRing> {
        private static volatile AlarmRing[] _emptyArray;
        public int id;
        public int type;

        /**
         * Lazily creates this type's shared empty array under the common lock, re-checking after
         * locking.
         */
        public static AlarmRing[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AlarmRing[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fresh instance merged from the whole byte array; malformed input throws
         * InvalidProtocolBufferNanoException.
         */
        public static AlarmRing parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AlarmRing(), data);
        }

        /**
         * Reads from the stream until a zero tag or a refused tag ends mergeFrom.
         */
        public static AlarmRing parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AlarmRing().mergeFrom(input);
        }

        /**
         * Runs clear() so both ints start at 0.
         */
        public AlarmRing() {
            clear();
        }

        /**
         * Zeroes both fields, drops stored unknown fields and resets the cached size to -1.
         */
        public AlarmRing clear() {
            this.type = 0;
            this.id = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // Sizes type as field 1 and id as field 2, in the same order writeTo uses. Example:
            // type 1 and id 200 give 2 + 3 = 5 bytes.
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.type) + CodedOutputByteBufferNano.computeUInt32Size(2, this.id);
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // type is written first as field 1, then id as field 2, then unknown fields; both are
            // written even at 0.
            output.writeUInt32(1, this.type);
            output.writeUInt32(2, this.id);
            super.writeTo(output);
        }

        @Override
        public AlarmRing mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 fills type and tag 16 fills id, matching the field numbers used when
                // writing.
                if (tag == 8) {
                    this.type = input.readUInt32();
                } else if (tag != 16) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.id = input.readUInt32();
                }
            }
        }
    }

    /**
     * Two signed ints at fields 1 and 2, zigzag-encoded so negative bounds stay short. From -1 to
     * 1 goes out as wire values 1 and 2, 4 bytes with tags. Nothing here orders from against to.
     */
    public static final class RangeValue extends ExtendableMessageNano<RangeValue> {
        private static volatile RangeValue[] _emptyArray;
        public int from;
        public int to;

        /**
         * Lazily creates this type's shared empty array under the common lock, re-checking after
         * locking.
         */
        public static RangeValue[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RangeValue[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fresh instance merged from the whole byte array; malformed input throws
         * InvalidProtocolBufferNanoException.
         */
        public static RangeValue parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RangeValue(), data);
        }

        /**
         * Reads from the stream until a zero tag or a refused tag ends mergeFrom.
         */
        public static RangeValue parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RangeValue().mergeFrom(input);
        }

        /**
         * Runs clear() so both bounds start at 0.
         */
        public RangeValue() {
            clear();
        }

        /**
         * Zeroes both bounds, discards stored unknown fields and invalidates the cached size.
         */
        public RangeValue clear() {
            this.from = 0;
            this.to = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // Zigzag keeps the size symmetric around zero: -64 and 63 each take one value byte,
            // while -65 and 64 take two.
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeSInt32Size(1, this.from) + CodedOutputByteBufferNano.computeSInt32Size(2, this.to);
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Both bounds are written even at 0, then preserved unknown fields follow.
            output.writeSInt32(1, this.from);
            output.writeSInt32(2, this.to);
            super.writeTo(output);
        }

        @Override
        public RangeValue mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // readSInt32 reverses the zigzag mapping, so wire value 1 yields -1 and wire value
                // 2 yields 1.
                if (tag == 8) {
                    this.from = input.readSInt32();
                } else if (tag != 16) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.to = input.readSInt32();
                }
            }
        }
    }

    /**
     * Hour and minuter are always written. Second and millisecond are optional: they are kept in
     * private fields and written only when their presence bit is set.
     */
    public static final class Time extends ExtendableMessageNano<Time> {
        private static volatile Time[] _emptyArray;
        /**
         * Presence mask: bit 1 means second_ is set and bit 2 means millisecond_ is set. Setters
         * and mergeFrom set these bits, the clear methods remove them, and clear() zeroes the
         * whole mask.
         */
        private int bitField0_;
        public int hour;
        private int millisecond_;
        public int minuter;
        private int second_;

        /**
         * Lazily creates this type's shared empty array under the common lock, re-checking after
         * locking.
         */
        public static Time[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Time[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fresh instance merged from the whole byte array; malformed input throws
         * InvalidProtocolBufferNanoException.
         */
        public static Time parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Time(), data);
        }

        /**
         * Reads from the stream until a zero tag or a refused tag ends mergeFrom.
         */
        public static Time parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Time().mergeFrom(input);
        }

        /**
         * Runs clear() so both optional parts start absent and all values are 0.
         */
        public Time() {
            clear();
        }

        /**
         * Zeroing bitField0_ marks both optional parts absent, so a reused Time stops writing a
         * second or millisecond left over from before.
         */
        public Time clear() {
            this.bitField0_ = 0;
            this.hour = 0;
            this.minuter = 0;
            this.second_ = 0;
            this.millisecond_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * True only after setSecond or a parsed field 3, even if the value is 0. This is what
         * separates an explicit zero seconds from an absent one.
         */
        public boolean hasSecond() {
            return (this.bitField0_ & 1) != 0;
        }

        /**
         * Returns 0 when no second is set; call hasSecond to tell that apart from a real 0.
         */
        public int getSecond() {
            return this.second_;
        }

        /**
         * Stores the value and sets bit 1 so computeSerializedSize and writeTo include field 3.
         * Returns this for chaining.
         */
        public Time setSecond(int value) {
            this.second_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        /**
         * Resets the value to 0 and removes it from the output.
         */
        public Time clearSecond() {
            this.second_ = 0;
            // -2 is ~1 in two's complement, so only the second bit is cleared and the millisecond
            // bit is kept.
            this.bitField0_ &= -2;
            return this;
        }

        /**
         * True only after setMillisecond or a parsed field 4, independent of the stored value.
         */
        public boolean hasMillisecond() {
            return (this.bitField0_ & 2) != 0;
        }

        /**
         * Returns 0 when absent; check hasMillisecond to tell the cases apart.
         */
        public int getMillisecond() {
            return this.millisecond_;
        }

        /**
         * Stores the value and sets bit 2 so field 4 is written.
         */
        public Time setMillisecond(int value) {
            this.millisecond_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        public Time clearMillisecond() {
            this.millisecond_ = 0;
            // -3 is ~2, so only the millisecond bit is cleared.
            this.bitField0_ &= -3;
            return this;
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // Example: hour 9, minuter 30, and second 0 explicitly set with millisecond unset
            // gives 2 + 2 + 2 = 6 bytes. Without setSecond the same time measures 4.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.hour) + CodedOutputByteBufferNano.computeUInt32Size(2, this.minuter);
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.second_);
            }
            if ((this.bitField0_ & 2) != 0) {
                // This early return adds the last optional part. A field added later would have to
                // be counted before it, or this return would skip it.
                return size + CodedOutputByteBufferNano.computeUInt32Size(4, this.millisecond_);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Hour and minuter go out unconditionally, then whichever optional parts have their
            // bits set, then unknown fields. This mirrors the size calculation.
            output.writeUInt32(1, this.hour);
            output.writeUInt32(2, this.minuter);
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt32(3, this.second_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeUInt32(4, this.millisecond_);
            }
            super.writeTo(output);
        }

        @Override
        public Time mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // A zero tag means end of input; the Time is returned as read.
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.hour = input.readUInt32();
                } else if (tag == 16) {
                    this.minuter = input.readUInt32();
                } else if (tag == 24) {
                    // Reading field 3 also sets its presence bit, so a parsed Time re-serializes
                    // its second even when it is 0.
                    this.second_ = input.readUInt32();
                    this.bitField0_ |= 1;
                } else if (tag != 32) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.millisecond_ = input.readUInt32();
                    this.bitField0_ |= 2;
                }
            }
        }
    }

    /**
     * Three unsigned ints: year at field 1, month at 2 and day at 3, all written even at 0. No
     * range or calendar checks are made, so month 13 round-trips unchanged.
     */
    public static final class Date extends ExtendableMessageNano<Date> {
        private static volatile Date[] _emptyArray;
        public int day;
        public int month;
        public int year;

        /**
         * Lazily creates this type's shared empty array under the common lock, re-checking after
         * locking.
         */
        public static Date[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Date[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fresh instance merged from the whole byte array; malformed input throws
         * InvalidProtocolBufferNanoException.
         */
        public static Date parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Date(), data);
        }

        /**
         * Reads from the stream until a zero tag or a refused tag ends mergeFrom.
         */
        public static Date parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Date().mergeFrom(input);
        }

        /**
         * Runs clear() so all three parts start at 0.
         */
        public Date() {
            clear();
        }

        /**
         * Zeroes year, month and day, drops stored unknown fields and marks the size uncomputed.
         */
        public Date clear() {
            this.year = 0;
            this.month = 0;
            this.day = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // Example: year 200, month 1 and day 1 measure 3 + 2 + 2 = 7 bytes, because 200 needs
            // two varint bytes while values under 128 need one.
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.year) + CodedOutputByteBufferNano.computeUInt32Size(2, this.month) + CodedOutputByteBufferNano.computeUInt32Size(3, this.day);
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes year, month and day in field order, then preserved unknown fields.
            output.writeUInt32(1, this.year);
            output.writeUInt32(2, this.month);
            output.writeUInt32(3, this.day);
            super.writeTo(output);
        }

        @Override
        public Date mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Later occurrences of a tag overwrite earlier ones. Merging a second Date into
                // this one replaces only the fields that second Date carries.
                if (tag == 8) {
                    this.year = input.readUInt32();
                } else if (tag == 16) {
                    this.month = input.readUInt32();
                } else if (tag != 24) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.day = input.readUInt32();
                }
            }
        }
    }

    /**
     * A signed offset that is always written, plus three optional fields tracked in bitField0_:
     * bit 1 for dstSaving_ (field 2, zigzag), bit 2 for id_ (field 3) and bit 4 for idSpec_ (field
     * 4).
     */
    public static final class Timezone extends ExtendableMessageNano<Timezone> {
        private static volatile Timezone[] _emptyArray;
        /**
         * Presence mask for dstSaving_ (1), id_ (2) and idSpec_ (4). Only fields whose bits are
         * set reach the wire.
         */
        private int bitField0_;
        private int dstSaving_;
        private String idSpec_;
        private String id_;
        /**
         * Zigzag-encoded at field 1, so offset -8 goes out as 15 in one value byte.
         */
        public int offset;

        /**
         * Lazily creates this type's shared empty array under the common lock, re-checking after
         * locking.
         */
        public static Timezone[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Timezone[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fresh instance merged from the whole byte array; malformed input throws
         * InvalidProtocolBufferNanoException.
         */
        public static Timezone parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Timezone(), data);
        }

        /**
         * Reads from the stream until a zero tag or a refused tag ends mergeFrom.
         */
        public static Timezone parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Timezone().mergeFrom(input);
        }

        /**
         * Runs clear() so the optional strings hold "" rather than null and all presence bits are
         * off.
         */
        public Timezone() {
            clear();
        }

        /**
         * Strings are reset to empty and the mask to 0, so getId returns "" both when an id was
         * never set and after clearId.
         */
        public Timezone clear() {
            this.bitField0_ = 0;
            this.offset = 0;
            this.dstSaving_ = 0;
            this.id_ = "";
            this.idSpec_ = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * True after setDstSaving or a parsed field 2, even for a value of 0.
         */
        public boolean hasDstSaving() {
            return (this.bitField0_ & 1) != 0;
        }

        /**
         * Returns 0 when absent; check hasDstSaving to tell that from a real 0.
         */
        public int getDstSaving() {
            return this.dstSaving_;
        }

        /**
         * Stores the value and sets bit 1 so field 2 is written, zigzag-encoded.
         */
        public Timezone setDstSaving(int value) {
            this.dstSaving_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public Timezone clearDstSaving() {
            this.dstSaving_ = 0;
            // -2 is ~1, so only the dstSaving bit is cleared and the string bits stay.
            this.bitField0_ &= -2;
            return this;
        }

        /**
         * The only way to tell an id explicitly set to "" from no id, since getId returns "" in
         * both cases.
         */
        public boolean hasId() {
            return (this.bitField0_ & 2) != 0;
        }

        /**
         * Returns "" when no id is set.
         */
        public String getId() {
            return this.id_;
        }

        public Timezone setId(String value) {
            // getClass() dereferences value, so a null argument throws NullPointerException before
            // the field or mask changes. Null is never stored.
            value.getClass();
            this.id_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        public Timezone clearId() {
            this.id_ = "";
            // -3 is ~2, so only id's bit is cleared.
            this.bitField0_ &= -3;
            return this;
        }

        /**
         * True after setIdSpec or a parsed field 4, even for an empty string.
         */
        public boolean hasIdSpec() {
            return (this.bitField0_ & 4) != 0;
        }

        /**
         * Returns "" when no idSpec_ is set.
         */
        public String getIdSpec() {
            return this.idSpec_;
        }

        public Timezone setIdSpec(String value) {
            // Null is rejected the same way as in setId, before any state changes.
            value.getClass();
            this.idSpec_ = value;
            this.bitField0_ |= 4;
            return this;
        }

        public Timezone clearIdSpec() {
            this.idSpec_ = "";
            // -5 is ~4, so only idSpec's bit is cleared.
            this.bitField0_ &= -5;
            return this;
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // Example: offset -8 with dstSaving unset and id "ab" set gives 2 for the offset plus
            // 4 for the id (tag, length and two bytes), totaling 6.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeSInt32Size(1, this.offset);
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeSInt32Size(2, this.dstSaving_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.id_);
            }
            if ((this.bitField0_ & 4) != 0) {
                // The last optional field returns early. Any field added later must be counted
                // before this point, or this return would skip it.
                return size + CodedOutputByteBufferNano.computeStringSize(4, this.idSpec_);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The offset always goes out first, then set optional fields in field-number order,
            // then unknown fields, matching the size calculation.
            output.writeSInt32(1, this.offset);
            if ((this.bitField0_ & 1) != 0) {
                output.writeSInt32(2, this.dstSaving_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeString(3, this.id_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeString(4, this.idSpec_);
            }
            super.writeTo(output);
        }

        @Override
        public Timezone mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // A zero tag ends the input and returns the zone as read.
                if (tag == 0) {
                    return this;
                }
                // Tags 8 and 16 are varints for offset and dstSaving_. Tags 26 and 34 are fields 3
                // and 4 length-delimited. Each optional read also sets its bit, so the value
                // survives re-serialization.
                if (tag == 8) {
                    this.offset = input.readSInt32();
                } else if (tag == 16) {
                    this.dstSaving_ = input.readSInt32();
                    this.bitField0_ |= 1;
                } else if (tag == 26) {
                    this.id_ = input.readString();
                    this.bitField0_ |= 2;
                } else if (tag != 34) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.idSpec_ = input.readString();
                    this.bitField0_ |= 4;
                }
            }
        }
    }

    /**
     * A year plus two repeated string lists, freeDays at field 2 and workDays at field 3. Null
     * elements are skipped when sizing and writing, and parsing appends to the arrays already
     * held.
     */
    public static final class ClockHoliday extends ExtendableMessageNano<ClockHoliday> {
        private static volatile ClockHoliday[] _emptyArray;
        public String[] freeDays;
        public String[] workDays;
        public int year;

        /**
         * Lazily creates this type's shared empty array under the common lock, re-checking after
         * locking.
         */
        public static ClockHoliday[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ClockHoliday[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fresh instance merged from the whole byte array; malformed input throws
         * InvalidProtocolBufferNanoException.
         */
        public static ClockHoliday parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ClockHoliday(), data);
        }

        /**
         * Reads from the stream until a zero tag or a refused tag ends mergeFrom.
         */
        public static ClockHoliday parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ClockHoliday().mergeFrom(input);
        }

        /**
         * Runs clear() so both lists start as the library's empty string array.
         */
        public ClockHoliday() {
            clear();
        }

        public ClockHoliday clear() {
            this.year = 0;
            // Both lists share the one library empty array. mergeFrom builds a new array instead
            // of writing into the old one, so no method here mutates the shared instance.
            String[] emptyStrings = WireFormatNano.EMPTY_STRING_ARRAY;
            this.workDays = emptyStrings;
            this.freeDays = emptyStrings;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // Each non-null string costs its length-prefixed size plus one tag byte. Tags for
            // fields 2 and 3 fit in one byte, so dataCount serves as the tag total. Example:
            // freeDays {"ab", null} adds 3 + 1 = 4 bytes.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.year);
            String[] freeDaysArray = this.freeDays;
            // A null or empty list contributes nothing, matching writeTo, which writes no entries
            // for it.
            if (freeDaysArray != null && freeDaysArray.length > 0) {
                int i = 0;
                int dataCount = 0;
                int i2 = 0;
                while (true) {
                    // The bound is re-read from the field on each pass; the local copy is only
                    // used for the null and empty check above.
                    String[] currentFreeDays = this.freeDays;
                    if (i2 >= currentFreeDays.length) {
                        break;
                    }
                    String element = currentFreeDays[i2];
                    if (element != null) {
                        dataCount++;
                        i += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                    i2++;
                }
                size = size + i + dataCount;
            }
            String[] workDaysArray = this.workDays;
            // With no workDays the size is final here. Otherwise the loop below returns from
            // inside once every element is counted.
            if (workDaysArray == null || workDaysArray.length <= 0) {
                return size;
            }
            int i3 = 0;
            int dataCount2 = 0;
            int i4 = 0;
            while (true) {
                String[] currentWorkDays = this.workDays;
                if (i3 >= currentWorkDays.length) {
                    // Adds the summed string sizes plus one tag byte per non-null workDays entry.
                    return size + i4 + dataCount2;
                }
                String element2 = currentWorkDays[i3];
                if (element2 != null) {
                    dataCount2++;
                    i4 += CodedOutputByteBufferNano.computeStringSizeNoTag(element2);
                }
                i3++;
            }
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The year is written first, even at 0, then each list, then unknown fields.
            output.writeUInt32(1, this.year);
            String[] freeDaysArray = this.freeDays;
            // i stays 0 through the freeDays loop, which uses i2, so it starts the workDays loop
            // at index 0.
            int i = 0;
            if (freeDaysArray != null && freeDaysArray.length > 0) {
                int i2 = 0;
                while (true) {
                    String[] currentFreeDays = this.freeDays;
                    if (i2 >= currentFreeDays.length) {
                        break;
                    }
                    String element = currentFreeDays[i2];
                    if (element != null) {
                        // Each element is its own tagged entry with tag 18, not a packed block.
                        // Nulls leave no trace, so an array read back is shorter than one written
                        // with nulls.
                        output.writeString(2, element);
                    }
                    i2++;
                }
            }
            String[] workDaysArray = this.workDays;
            // Both branches end with super.writeTo, so preserved unknown fields follow the two
            // lists either way.
            if (workDaysArray != null && workDaysArray.length > 0) {
                while (true) {
                    String[] currentWorkDays = this.workDays;
                    if (i < currentWorkDays.length) {
                        String element2 = currentWorkDays[i];
                        if (element2 != null) {
                            // Each non-null work day is written as a separate field-3 entry.
                            output.writeString(3, element2);
                        }
                        i++;
                    } else {
                        super.writeTo(output);
                        return;
                    }
                }
            } else {
                super.writeTo(output);
            }
        }

        @Override
        public ClockHoliday mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 sets the year; a later occurrence overwrites it.
                if (tag == 8) {
                    this.year = input.readUInt32();
                } else if (tag == 18) {
                    // getRepeatedFieldArrayLength counts this tag and the run of identical tags
                    // directly after it, then rewinds to the first value so the whole run is read
                    // in one pass. Example: three consecutive field-2 entries give 3.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    String[] oldFreeDays = this.freeDays;
                    int oldLength = oldFreeDays == null ? 0 : oldFreeDays.length;
                    // The new array holds the old entries followed by the run, so a second merge
                    // appends rather than replaces. Example: one existing entry plus a run of 3
                    // gives length 4, with the new strings at indices 1 to 3.
                    String[] newArray = new String[(oldLength + arrayLength)];
                    if (oldLength != 0) {
                        System.arraycopy(oldFreeDays, 0, newArray, 0, oldLength);
                    }
                    // Reads all but the last string of the run, consuming the tag in front of each
                    // following one. The last string is read outside the loop, so the tag after
                    // the run is left for the outer readTag.
                    while (oldLength < newArray.length - 1) {
                        newArray[oldLength] = input.readString();
                        input.readTag();
                        oldLength++;
                    }
                    newArray[oldLength] = input.readString();
                    this.freeDays = newArray;
                } else if (tag != 26) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Same run-based append as freeDays, for field 3, tag 26 = (3 << 3) | 2.
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    String[] oldWorkDays = this.workDays;
                    int oldLength2 = oldWorkDays == null ? 0 : oldWorkDays.length;
                    String[] newArray2 = new String[(oldLength2 + arrayLength2)];
                    if (oldLength2 != 0) {
                        System.arraycopy(oldWorkDays, 0, newArray2, 0, oldLength2);
                    }
                    // Each earlier string in the run is followed by a readTag that consumes the
                    // next duplicate tag 26.
                    while (oldLength2 < newArray2.length - 1) {
                        newArray2[oldLength2] = input.readString();
                        input.readTag();
                        oldLength2++;
                    }
                    // The final string is read without consuming the next tag, which the outer
                    // loop then reads and dispatches.
                    newArray2[oldLength2] = input.readString();
                    this.workDays = newArray2;
                }
            }
        }
    }
}
