/*
 * Holds integer codes for the wearable protocol, plus small protobuf-nano message classes (Time,
 * Date, Timezone, KeyValue, ClockHoliday, RangeValue, AxisSensor). Each message keeps its data in
 * public fields, and clear() resets them to defaults. writeTo emits the fields under fixed field
 * numbers, and computeSerializedSize must add up exactly the same bytes, because the library sizes
 * its output buffer from that total. mergeFrom reads tags until end of input and overwrites or
 * appends fields. The parseFrom helpers run mergeFrom on a fresh instance. Each class also hands
 * out one shared zero-length array, built lazily under the library's lazy-init lock.
 */
package com.xiaomi.wearable.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface CommonProtos {
	/**
	 * The constants come from many unrelated code sets flattened into one namespace, so values
	 * repeat across groups: AAC, FITNESS, RING, FAT_BURNING and FEMALE are all 2. Only the name
	 * tells which set a value belongs to, so never switch on these values across groups.
	 */
	int AAC = 2;
	int ACTIVITY = 29;
	int ACTIVITY_DARK_STYLE11_CURRENT = 24593;
	int ACTIVITY_DARK_STYLE12_CURRENT = 24609;
	int ACTIVITY_DARK_STYLE21_CURRENT = 24625;
	int ACTIVITY_DARK_STYLE22_CURRENT = 24641;
	int ACTIVITY_DARK_STYLE32_CURRENT = 24657;
	/**
	 * Among the widget ids shown, every LIGHT constant that has a DARK twin with the same style
	 * and suffix sits exactly 256 above it. For example, 24849 - 24593 = 256, and
	 * CALENDAR_LIGHT_RECT_NEXT 18833 is CALENDAR_DARK_RECT_NEXT 18577 plus 256.
	 */
	int ACTIVITY_LIGHT_STYLE11_CURRENT = 24849;
	int ACTIVITY_LIGHT_STYLE12_CURRENT = 24865;
	int ACTIVITY_LIGHT_STYLE21_CURRENT = 24881;
	int ACTIVITY_LIGHT_STYLE22_CURRENT = 24897;
	int ACTIVITY_LIGHT_STYLE32_CURRENT = 24913;
	int AEROBIC = 3;
	int AEROBICS = 310;
	int ALIPAY = 32;
	int ALIPAY_DARK_STYLE11_ENTRY = 12305;
	int ALIPAY_DARK_STYLE21_CODE = 12338;
	int ALIPAY_DARK_STYLE22_CODE = 12354;
	int ALIPAY_DARK_STYLE32_CODE = 12370;
	int ALIPAY_LIGHT_STYLE11_ENTRY = 12561;
	int ALIPAY_LIGHT_STYLE21_CODE = 12594;
	int ALIPAY_LIGHT_STYLE22_CODE = 12610;
	int ALIPAY_LIGHT_STYLE32_CODE = 12626;
	int ANAEROBIC = 4;
	int ANAEROBIC_THRESHOLD = 8;
	int APP_LIST = 15;
	int APP_LIST_DARK_STYLE11_ENTRY = 1041;
	int AQUATIC_SPORT = 103;
	int ARCHERY = 800;
	int ARGB_8888 = 3;
	int ARGB_8888_LE = 2;
	int ATV = 204;
	int BACK_TRAINING = 323;
	int BADMINTON = 608;
	int BALLET = 402;
	int BAND = 0;
	int BANK = 36;
	int BARBELL_TRAINING = 314;
	int BASEBALL = 603;
	int BASKETBALL = 601;
	int BASKETBALL_S = 19;
	int BATTLE_ROPE = 331;
	int BEACH_FOOTBALL = 616;
	int BEACH_VOLLEYBALL = 617;
	int BEAN = 1;
	int BELLY_DANCE = 401;
	int BICYCLE_MOTO = 206;
	int BILLIARDS = 614;
	int BLOOD_OXYGEN = 20;
	int BLOOD_OXYGEN_DARK_STYLE11_CURRENT = 7185;
	int BLOOD_OXYGEN_DARK_STYLE12_SPLASH = 7202;
	int BLOOD_OXYGEN_DARK_STYLE21_CURRENT = 7217;
	int BLOOD_OXYGEN_DARK_STYLE22_SPLASH = 7234;
	int BLOOD_OXYGEN_DARK_STYLE32_CURRENT = 7249;
	int BLOOD_OXYGEN_LIGHT_STYLE11_CURRENT = 7441;
	int BLOOD_OXYGEN_LIGHT_STYLE12_SPLASH = 7458;
	int BLOOD_OXYGEN_LIGHT_STYLE22_SPLASH = 7490;
	int BLOOD_PRESSURE = 25;
	int BLOOD_PRESSURE_DARK_STYLE11_ENTRY = 20497;
	int BLOOD_PRESSURE_DARK_STYLE12_RECENT = 20514;
	int BLOOD_PRESSURE_LIGHT_STYLE11_ENTRY = 20753;
	int BLOOD_PRESSURE_LIGHT_STYLE12_RECENT = 20770;
	int BOARD_GAMES = 904;
	int BOBBY_JUMP = 317;
	int BOCCI = 623;
	int BOWLING = 612;
	int BOXING = 500;
	int BREAKDANCING = 410;
	int BREATH = 7;
	int BREATH_DARK_STYLE11_ENTRY = 5137;
	int BREATH_DARK_STYLE12_ENTRY = 5153;
	int BREATH_DARK_STYLE21_ENTRY = 5169;
	int BREATH_LIGHT_STYLE11_ENTRY = 5393;
	int BREATH_LIGHT_STYLE12_ENTRY = 5409;
	int BRIDGE = 903;
	int BUS = 35;
	int BUSY = 1;
	int BUSY_IN_A2DP = 7;
	int BUSY_IN_OTA = 5;
	int BUSY_IN_UPLOAD_LOG = 6;
	int CALENDAR = 9;
	int CALENDAR_DARK_CIRCLE_DAY = 18594;
	int CALENDAR_DARK_RECT_NEXT = 18577;
	int CALENDAR_DARK_STYLE11_ENTRY = 18450;
	int CALENDAR_DARK_STYLE12_NEXT = 18465;
	int CALENDAR_DARK_STYLE21_NEXT = 18481;
	int CALENDAR_DARK_STYLE22_NEXT = 18497;
	int CALENDAR_LIGHT_RECT_NEXT = 18833;
	int CALENDAR_LIGHT_SQUARE_NEXT = 18817;
	int CALENDAR_LIGHT_STYLE11_ENTRY = 18706;
	int CANOEING = 105;
	int CARD = 33;
	int CARD_DARK_STYLE21_SWITCH_CARD = 15409;
	int CARD_DARK_STYLE22_SWITCH_CARD = 15425;
	int CARD_DARK_STYLE32_SWITCH_CARD = 15441;
	int CENTIGRADE = 1;
	int CHESS = 900;
	int CLIMBING = 4;
	int CLIMBING_MACHINE = 300;
	int CLIMB_STAIRS = 301;
	int CLOCK = 10;
	int CLOCK_CUSTOM = 5;
	int CLOCK_DARK_STYLE11_ENTRY = 25617;
	int CLOCK_EVERY_DAY = 1;
	int CLOCK_EVERY_MONTH = 7;
	int CLOCK_EVERY_WEEK = 6;
	int CLOCK_EVERY_YEAR = 8;
	int CLOCK_HOLIDAY = 3;
	int CLOCK_MONDAY_TO_FRIDAY = 4;
	int CLOCK_NONE = 15;
	int CLOCK_ONCE = 0;
	int CLOCK_WORKDAY = 2;
	int CONTROL_CENTER = 21;
	int CORE_TRAINING = 303;
	int CRICKET = 610;
	int CROSS_COUNTRY = 5;
	int CROSS_COUNTRY_SKIING = 710;
	int CROSS_FIT = 309;
	int CURLING = 701;
	int DANCE = 499;
	int DARTS = 801;
	int DEADLIFT = 316;
	int DEPENDENCY_NOT_READY = 2;
	int DODGEBALL = 626;
	int DOOR = 34;
	int DOUBLE_BOARD_SKIING = 709;
	int DOWNGRADE = 5;
	int DRAGON_BOAT = 115;
	int DRAUGHTS = 901;
	int DRIVING = 110;
	int DUMBBELL_TRAINING = 313;
	int DUPLICATED = 2;
	int ECG = 26;
	int ECG_DARK_STYLE11_ENTRY = 21521;
	int ECG_DARK_STYLE12_RECENT = 21538;
	int ECG_LIGHT_STYLE11_ENTRY = 21777;
	int ECG_LIGHT_STYLE12_RECENT = 21794;
	int ELECTRONIC_SPORTS = 811;
	int ELLIPTICAL_MACHINE = 11;
	int ENERGY = 5;
	int EQUESTTRIAN = 10000;
	int EVENT = 27;
	int EVENT_DARK_STYLE12_NEXT = 22561;
	int EVENT_DARK_STYLE21_NEXT = 22577;
	int EXTREME = 5;
	int FAHRENHEIT = 2;
	/**
	 * FAILED and UNKNOWN share 255, while NO_ERROR, NONE, READY and several others share 0, so a
	 * decoded 0 or 255 cannot by itself say which code set it came from.
	 */
	int FAILED = 255;
	int FANCY_SWIMMING = 111;
	int FAT_BURNING = 2;
	int FEMALE = 2;
	int FENCING = 510;
	int FISHING = 806;
	int FITNESS = 2;
	int FITNESS_DARK_RECT_ACTIVITY = 3221;
	int FITNESS_DARK_RECT_CALORIE = 3219;
	int FITNESS_DARK_RECT_STAND = 3220;
	int FITNESS_DARK_RECT_STEP = 3218;
	int FITNESS_DARK_RECT_VITALITY = 3217;
	int FITNESS_DARK_SQUARE_VITALITY = 3201;
	int FITNESS_DARK_STYLE11_ACTIVITY = 3093;
	int FITNESS_DARK_STYLE11_CALORIE = 3091;
	int FITNESS_DARK_STYLE11_STAND = 3092;
	int FITNESS_DARK_STYLE11_STEP = 3090;
	int FITNESS_DARK_STYLE11_VITALITY = 3089;
	int FITNESS_DARK_STYLE12_ACTIVITY = 3109;
	int FITNESS_DARK_STYLE12_CALORIE = 3107;
	int FITNESS_DARK_STYLE12_STAND = 3108;
	int FITNESS_DARK_STYLE12_STEP = 3106;
	int FITNESS_DARK_STYLE12_VITALITY = 3105;
	int FITNESS_DARK_STYLE21_VITALITY = 3121;
	int FITNESS_DARK_STYLE22_VITALITY = 3137;
	int FITNESS_LIGHT_RECT_STAND = 3476;
	int FITNESS_LIGHT_STYLE11_ACTIVITY = 3349;
	int FITNESS_LIGHT_STYLE11_CALORIE = 3347;
	int FITNESS_LIGHT_STYLE11_STAND = 3348;
	int FITNESS_LIGHT_STYLE11_STEP = 3346;
	int FITNESS_LIGHT_STYLE12_ACTIVITY = 3365;
	int FITNESS_LIGHT_STYLE12_CALORIE = 3363;
	int FITNESS_LIGHT_STYLE12_STAND = 3364;
	int FITNESS_LIGHT_STYLE12_STEP = 3362;
	int FLEXIBILITY_TRAINING = 304;
	int FLY_KITE = 805;
	int FOOSBALL = 620;
	int FOOTBALL = 600;
	int FREE_SPARRING = 508;
	int FREE_TRAINING = 8;
	int FRISBEE = 807;
	int FUNCTIONAL_TRAINING = 319;
	int GATEBALL = 625;
	int GENERAL_BALL = 18;
	int GOLF = 619;
	int GOLF_S = 20;
	int GROUP_CALLISTHENICS = 329;
	int GYM = 399;
	int GYMNASTICS = 306;
	int HANDBALL = 611;
	int HEART_RATE = 3;
	int HEART_RATE_DARK_RECT_SPLASH = 4242;
	int HEART_RATE_DARK_STYLE11_CURRENT = 4113;
	int HEART_RATE_DARK_STYLE12_LINE = 4131;
	int HEART_RATE_DARK_STYLE12_SPLASH = 4130;
	int HEART_RATE_DARK_STYLE21_CURRENT = 4145;
	int HEART_RATE_DARK_STYLE22_SPLASH = 4162;
	int HEART_RATE_DARK_STYLE32_CURRENT = 4177;
	int HEART_RATE_LIGHT_RECT_SPLASH = 4498;
	int HEART_RATE_LIGHT_STYLE11_CURRENT = 4369;
	int HEART_RATE_LIGHT_STYLE12_LINE = 4387;
	int HEART_RATE_LIGHT_STYLE12_SPLASH = 4386;
	int HEART_RATE_LIGHT_STYLE22_SPLASH = 4418;
	int HEEL_AND_TOE = 207;
	int HIGH_INTERVAL_TRAINING = 16;
	int HIHI_BALL = 624;
	int HIKING_OUTDOOR = 15;
	int HIP_HOP_DANCE = 408;
	int HOCKEY = 606;
	int HOME = 17;
	int HORSE_RIDING = 802;
	int HR_NONE = 0;
	int HULA_HOOP = 804;
	int INDOOR_FOOTBALL = 621;
	int INDOOR_SURFING = 114;
	int INDOOR__SKATING = 707;
	int JAZZ = 406;
	int JPEG = 5;
	int JUDO = 505;
	int JUJITSU = 511;
	int KARATE = 507;
	int KAYAK_RAFTING = 106;
	int KITE_SURFING = 113;
	int LATIN_DANCE = 407;
	int LOWER_LIMB_TRAINING = 321;
	int LOW_BATTERY = 4;
	int LOW_STORAGE = 3;
	int MALE = 1;
	int MARTIAL_ARTS = 502;
	int MIHOME = 28;
	int MIHOME_DARK_STYLE11_ENTRY = 23569;
	int MIHOME_LIGHT_STYLE11_ENTRY = 23825;
	int MIXED_AEROBIC = 332;
	int MODERN_DANCING = 412;
	int MOTION_SENSING_GAME = 810;
	int MOTORBOAT = 108;
	int MP3 = 1;
	int MUAY_THAI = 504;
	int MUSIC_CONTROLLER = 18;
	int MUSIC_DARK_STYLE11_CONTROL = 14353;
	int MUSIC_DARK_STYLE12_CONTROL = 14369;
	int MUSIC_DARK_STYLE21_CONTROL = 14385;
	int MUSIC_DARK_STYLE22_CONTROL = 14401;
	int MUSIC_LIGHT_STYLE11_CONTROL = 14609;
	int MUSIC_LIGHT_STYLE12_CONTROL = 14625;
	int MUSIC_LIGHT_STYLE22_CONTROL = 14657;
	int NATIONAL_DANCE = 405;
	int NEUTRAL = 0;
	int NONE = 0;
	int NOT_SUPPORT = 1;
	int NO_COMPRESS = 0;
	int NO_ERROR = 0;
	int NO_FEATURE = 0;
	int NO_UNIT = 0;
	int OFF = 2;
	int ON = 1;
	int OP_NOT_SUPPORT = 6;
	int OUTDOOR_NON_WALK_CATEGORY = 23;
	int OUTDOOR_SKATING = 700;
	int OUTDOOR_WALK_CATEGORY = 22;
	int PADDLE_BOARD = 101;
	int PARAGLIDER = 205;
	int PARALLEL_BARS = 328;
	int PARAM_ERROR = 4;
	int PARKOUR = 203;
	int PHYSICAL_TRAINING = 311;
	int PILATES = 305;
	int PINGPONG = 607;
	int PNG = 6;
	int POLE_DANCE = 409;
	int PRESSURE = 4;
	int PRESSURE_DARK_STYLE11_CURRENT = 6161;
	int PRESSURE_DARK_STYLE12_SPLASH = 6178;
	int PRESSURE_DARK_STYLE21_CURRENT = 6193;
	int PRESSURE_DARK_STYLE22_CURRENT = 6209;
	int PRESSURE_DARK_STYLE32_CURRENT = 6225;
	int PRESSURE_LIGHT_STYLE11_CURRENT = 6417;
	int PRESSURE_LIGHT_STYLE12_SPLASH = 6434;
	int PUCK = 704;
	int RACING_CAR = 10002;
	int READY = 0;
	int RGB888 = 4;
	int RGB_565 = 0;
	int RGB_565_SWAP = 1;
	int RIDE_INDOOR = 7;
	int RIDE_OUTDOOR = 6;
	int RING = 2;
	int ROCK_CLIMBING = 200;
	int ROLLER_SKATING = 202;
	int ROPE_SKIPPING = 14;
	int ROWING = 107;
	int ROWING_MACHINE = 13;
	int RUGBY = 605;
	int RUN_INDOOR = 3;
	int RUN_OUTDOOR = 1;
	int SAILBOAT = 100;
	int SANDBAGS_BALL = 622;
	int SEPAK_TAKRAW = 618;
	int SETTING = 1;
	int SET_FAILED = 3;
	int SHARE = 31;
	int SHARE_DARK_STYLE11_ENTRY = 26641;
	int SHARE_DARK_STYLE12_ENTRY = 26657;
	int SHUFFLE_BALL = 627;
	int SHUTTLECOCK = 615;
	int SHUTTLECOCK_KICKING = 808;
	int SINGLE_BAR = 327;
	int SIT_UPS = 318;
	int SKATE = 201;
	int SKIING = 21;
	int SLED = 706;
	int SLEEP = 6;
	int SLEEP_DARK_STYLE11_RESULT = 8209;
	int SLEEP_DARK_STYLE12_RESULT = 8225;
	int SLEEP_DARK_STYLE21_RESULT = 8241;
	int SLEEP_DARK_STYLE22_RESULT = 8257;
	int SLEEP_DARK_STYLE32_RESULT = 8273;
	int SLEEP_LIGHT_STYLE11_RESULT = 8465;
	int SLEEP_LIGHT_STYLE12_RESULT = 8481;
	int SLEEP_LIGHT_STYLE22_RESULT = 8513;
	int SNORKELING = 112;
	int SNOWBOARDING = 708;
	int SNOWMOBILE = 703;
	int SNOW_CAR = 705;
	int SNOW_SPORTS = 702;
	int SOCIAL_DANCING = 411;
	int SOFTBALL = 604;
	int SPINNING = 324;
	int SPORT_LIST = 16;
	int SPORT_LIST_DARK_STYLE11_START = 2065;
	int SPORT_LIST_DARK_STYLE12_START = 2081;
	int SPORT_LIST_LIGHT_STYLE11_START = 2321;
	int SPORT_LIST_LIGHT_STYLE12_START = 2337;
	int SPORT_PAUSE = 1;
	int SPORT_RECORD = 30;
	int SPORT_RESUME = 2;
	int SPORT_START = 0;
	int SPORT_STOP = 3;
	int SQUARE_DANCE = 400;
	int SQUASH = 613;
	int STEPPER = 302;
	int STEP_TRAINING = 326;
	int STOCK = 14;
	int STOPWATCH = 11;
	int STOPWATCH_DARK_STYLE11_ENTRY = 16401;
	int STOPWATCH_DARK_STYLE12_CONTROL = 16418;
	int STREET_DANCE = 403;
	int STRENGTH_TRAINING = 308;
	int STRETCH = 307;
	int STRIKE = 330;
	/**
	 * STYLE_11 to STYLE_32 run 1 to 5, and the SQUARE, RECT and CIRCLE styles take 8, 9 and 10,
	 * which leaves 6 and 7 unused in this set.
	 */
	int STYLE_11 = 1;
	int STYLE_12 = 2;
	int STYLE_21 = 3;
	int STYLE_22 = 4;
	int STYLE_32 = 5;
	int STYLE_CIRCLE = 10;
	int STYLE_RECT = 9;
	int STYLE_SQUARE = 8;
	int SURFING = 104;
	int SWIM_INDOOR = 9;
	int SWIM_OUTDOOR = 10;
	int SWING = 809;
	int SWORDSMANSHIP = 509;
	int SYSTEM = 23;
	int SYSTEM_DARK_STYLE11_BATTERY = 17;
	int SYSTEM_DARK_STYLE11_FLASHLIGHT = 18;
	int SYSTEM_DARK_STYLE21_CONTROL = 19;
	int TAEKWONDO = 506;
	int TAICHI = 503;
	int TARGET_CALORIE = 2;
	int TARGET_COUNT = 6;
	int TARGET_DISTANCE = 3;
	int TARGET_DURATION = 1;
	int TARGET_PACE = 4;
	int TARGET_STEP_FREQUENCY = 5;
	int TEMPERATURE = 24;
	int TEMPERATURE_DARK_STYLE11_ENTRY = 19473;
	int TEMPERATURE_LIGHT_STYLE11_ENTRY = 19729;
	int TENNIS = 609;
	int TIME_KEEPING = 12;
	int TIME_KEEPING_DARK_SQUARE_ENTRY = 17537;
	int TIME_KEEPING_DARK_STYLE11_ENTRY = 17425;
	int TIME_KEEPING_DARK_STYLE12_CONTROL = 17442;
	int TODO_LIST = 38;
	int TODO_LIST_DARK_STYLE11_ENTRY = 27665;
	int TODO_LIST_DARK_STYLE12_NEXT = 27682;
	int TODO_LIST_LIGHT_STYLE11_ENTRY = 27921;
	int TRACK_AND_FIELD = 10001;
	int TRIATHLON = 17;
	int TUG_OF_WAR = 803;
	int UNKNOWN = 255;
	int UPPER_LIMB_TRAINING = 320;
	int VOICE_ASSISTANT = 19;
	int VOICE_ASSISTANT_DARK_STYLE21_ALEXA = 11314;
	int VOICE_ASSISTANT_DARK_STYLE21_SELTETO = 11313;
	int VOICE_ASSISTANT_DARK_STYLE22_ALEXA = 11330;
	int VOICE_ASSISTANT_DARK_STYLE22_SELTETO = 11329;
	int VOICE_ASSISTANT_DARK_STYLE32_ALEXA = 11346;
	int VOICE_ASSISTANT_DARK_STYLE32_SELTETO = 11345;
	int VOLLEYBALL = 602;
	int WAIST_TRAINING = 322;
	int WALKING_MACHINE = 325;
	int WALK_INDOOR = 333;
	int WALK_OUTDOOR = 2;
	int WALL_BALL = 312;
	int WARM_UP = 1;
	int WATER_POLO = 102;
	int WAVE = 4;
	int WEATHER = 13;
	int WEATHER_DARK_RECT_HOURLY = 10387;
	int WEATHER_DARK_RECT_SUN = 10388;
	int WEATHER_DARK_RECT_WEEK = 10386;
	int WEATHER_DARK_STYLE11_BASIC = 10257;
	int WEATHER_DARK_STYLE12_BASIC = 10273;
	int WEATHER_DARK_STYLE21_BASIC = 10289;
	int WEATHER_DARK_STYLE22_BASIC = 10305;
	int WEATHER_DARK_STYLE22_HOURLY = 10306;
	int WEATHER_LIGHT_RECT_HOURLY = 10643;
	int WEATHER_LIGHT_RECT_SUN = 10644;
	int WEATHER_LIGHT_RECT_WEEK = 10642;
	int WEATHER_LIGHT_STYLE11_BASIC = 10513;
	int WEATHER_LIGHT_STYLE12_BASIC = 10529;
	int WEB_SWIMMING = 109;
	int WECHAT_PAY = 37;
	int WECHAT_PAY_DARK_STYLE11_ENTRY = 13329;
	int WECHAT_PAY_DARK_STYLE21_CODE = 13362;
	int WECHAT_PAY_DARK_STYLE22_CODE = 13378;
	int WECHAT_PAY_DARK_STYLE32_CODE = 13394;
	int WECHAT_PAY_LIGHT_STYLE11_ENTRY = 13585;
	int WECHAT_PAY_LIGHT_STYLE21_CODE = 13618;
	int WECHAT_PAY_LIGHT_STYLE22_CODE = 13634;
	int WECHAT_PAY_LIGHT_STYLE32_CODE = 13650;
	int WEIGHTLIFTING = 315;
	int WEIQI = 902;
	int WMA = 8;
	int WOMEN_HEALTH = 22;
	int WOMEN_HEALTH_DARK_STYLE12_DAYS = 9249;
	int WOMEN_HEALTH_DARK_STYLE21_DATA = 9266;
	int WOMEN_HEALTH_DARK_STYLE22_DAYS = 9281;
	int WOMEN_HEALTH_DARK_STYLE32_DAYS = 9297;
	int WOMEN_HEALTH_LIGHT_STYLE12_DAYS = 9505;
	int WRESTLING = 501;
	int YOGA = 12;
	int ZUMBA = 404;

	/**
	 * Carries four unsigned varint fields; hour and minuter are always sent, while second and
	 * millisecond are sent only when nonzero.
	 */
	final public static class Time extends ExtendableMessageNano<Time> {

		public int hour;
		public int minuter;
		public int second;
		public int millisecond;

		public Time() {
			clear();
		}

		/**
		 * Setting cachedSize to -1 forces the next size query to recompute instead of reusing a
		 * stale total, and nulling unknownFieldData drops any fields kept from an earlier parse.
		 * The constructor calls this, so a new instance already has these defaults.
		 */
		public Time clear() {
			hour = 0;
			minuter = 0;
			second = 0;
			millisecond = 0;
			unknownFieldData = null;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			// Field order here must match computeSerializedSize term for term. Fields 1 and 2 are
			// written even when zero, so a midnight value still costs two bytes each (one tag byte
			// plus one varint byte).
			output.writeUInt32(1, this.hour);
			output.writeUInt32(2, this.minuter);
			// A zero second or millisecond is left off the wire; a reader that starts from clear()
			// defaults gets 0 back, so the omission loses nothing.
			if (this.second != 0) {
				output.writeUInt32(3, this.second);
			}
			if (this.millisecond != 0) {
				output.writeUInt32(4, this.millisecond);
			}
			// The superclass appends the unknown fields that storeUnknownField kept during
			// parsing, after the known ones, so unrecognised data from a peer passes through a
			// read-modify-write cycle.
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {
			// Starts from the size of the kept unknown fields, then adds each field exactly as
			// writeTo emits it. For example, hour 13, minuter 5 and the rest zero come to 2 + 2 =
			// 4 bytes, because both values fit in one varint byte.
			int result = super.computeSerializedSize();
			result += CodedOutputByteBufferNano.computeUInt32Size(1, this.hour);
			result += CodedOutputByteBufferNano.computeUInt32Size(2, this.minuter);
			if (this.second != 0) {
				result += CodedOutputByteBufferNano.computeUInt32Size(3, this.second);
			}
			if (this.millisecond != 0) {
				result += CodedOutputByteBufferNano.computeUInt32Size(4, this.millisecond);
			}
			return result;
		}

		@Override
		public Time mergeFrom(CodedInputByteBufferNano input) throws IOException {

			int tag;
			// readTag returns 0 at the end of the input, which is the normal exit. Fields missing
			// from the input keep their current values, so merging into a used instance mixes old
			// and new data.
			while ((tag = input.readTag()) != 0) {
				switch (tag) {
				// Tags are field number shifted left by 3, ORed with the wire type, so 8, 16, 24
				// and 32 are fields 1 to 4 as varints (type 0). A field whose number matches but
				// whose wire type differs falls to default instead.
				case 8: {
					this.hour = input.readUInt32();
					break;
				}
				case 16: {
					this.minuter = input.readUInt32();
					break;
				}
				case 24: {
					this.second = input.readUInt32();
					break;
				}
				case 32: {
					this.millisecond = input.readUInt32();
					break;
				}
				// storeUnknownField saves or skips any tag not listed above and returns false on
				// an end-group tag, which ends this message early without consuming more input.
				default: {
					if (!super.storeUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				}
			}

			return this;
		}

		public static Time parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			// MessageNano.mergeFrom parses the whole byte array and reports malformed input as
			// InvalidProtocolBufferNanoException, so a partial message is never returned.
			return MessageNano.mergeFrom(new Time(), data);
		}

		public static Time parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			// Reads from the stream's current position until readTag yields 0 (or an end-group
			// tag), so the caller must bound the stream to this message.
			return new Time().mergeFrom(input);
		}

		/**
		 * Lazily created singleton; volatile makes the fully built array visible to threads that
		 * skip the lock.
		 */
		private volatile static Time[] _emptyArray;

		public static Time[] emptyArray() {
			// Double-checked locking: the unlocked test keeps later calls lock-free, and the
			// second test inside the lock stops two racing threads from both creating an array.
			// The lock is shared with other nano classes.
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new Time[0];
					}
				}
			}
			return _emptyArray;
		}
	}

	/**
	 * Holds three unsigned varint fields that are always written, even when zero, unlike Time's
	 * optional fields.
	 */
	final public static class Date extends ExtendableMessageNano<Date> {

		public int year;
		public int month;
		public int day;

		public Date() {
			clear();
		}

		public Date clear() {
			year = 0;
			month = 0;
			day = 0;
			unknownFieldData = null;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			// A cleared Date still encodes as 6 bytes: three one-byte tags (8, 16, 24), each
			// followed by a one-byte zero.
			output.writeUInt32(1, this.year);
			output.writeUInt32(2, this.month);
			output.writeUInt32(3, this.day);
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {
			int result = super.computeSerializedSize();
			// Must stay aligned with writeTo: all three fields count unconditionally, matching the
			// unconditional writes.
			result += CodedOutputByteBufferNano.computeUInt32Size(1, this.year);
			result += CodedOutputByteBufferNano.computeUInt32Size(2, this.month);
			result += CodedOutputByteBufferNano.computeUInt32Size(3, this.day);
			return result;
		}

		@Override
		public Date mergeFrom(CodedInputByteBufferNano input) throws IOException {

			int tag;
			while ((tag = input.readTag()) != 0) {
				switch (tag) {
				// Same tag scheme as Time: fields 1 to 3 as varints, with the same
				// overwrite-on-merge behaviour.
				case 8: {
					this.year = input.readUInt32();
					break;
				}
				case 16: {
					this.month = input.readUInt32();
					break;
				}
				case 24: {
					this.day = input.readUInt32();
					break;
				}
				default: {
					if (!super.storeUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				}
			}

			return this;
		}

		public static Date parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new Date(), data);
		}

		public static Date parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new Date().mergeFrom(input);
		}

		private volatile static Date[] _emptyArray;

		/**
		 * Same lazily built shared empty array as Time.emptyArray, guarded by the same lock.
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
	}

	/**
	 * offset and dstSaving use zigzag (sint32) encoding, so negative values stay short. The two
	 * strings are optional and are skipped when empty.
	 */
	final public static class Timezone extends ExtendableMessageNano<Timezone> {

		public int offset;
		public int dstSaving;
		public String id;
		public String idSpec;

		public Timezone() {
			clear();
		}

		/**
		 * The strings reset to "" rather than null because writeTo and computeSerializedSize call
		 * equals on them; a null id or idSpec there throws NullPointerException.
		 */
		public Timezone clear() {
			offset = 0;
			dstSaving = 0;
			id = "";
			idSpec = "";
			unknownFieldData = null;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			// Zigzag maps n to (n << 1) ^ (n >> 31). For example, offset -480 becomes 959, a
			// two-byte varint, so with its tag the field costs 3 bytes. A plain int32 would need
			// 10 bytes for a negative value.
			output.writeSInt32(1, this.offset);
			if (this.dstSaving != 0) {
				output.writeSInt32(2, this.dstSaving);
			}
			// An empty id is treated as absent and not sent, so a peer cannot tell "" from a
			// missing field.
			if (!this.id.equals("")) {
				output.writeString(3, this.id);
			}
			if (!this.idSpec.equals("")) {
				output.writeString(4, this.idSpec);
			}
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {
			int result = super.computeSerializedSize();
			// Mirrors writeTo: offset always counts, while dstSaving, id and idSpec count only
			// under the same conditions writeTo tests.
			result += CodedOutputByteBufferNano.computeSInt32Size(1, this.offset);
			if (this.dstSaving != 0) {
				result += CodedOutputByteBufferNano.computeSInt32Size(2, this.dstSaving);
			}
			if (!this.id.equals("")) {
				result += CodedOutputByteBufferNano.computeStringSize(3, this.id);
			}
			if (!this.idSpec.equals("")) {
				result += CodedOutputByteBufferNano.computeStringSize(4, this.idSpec);
			}
			return result;
		}

		@Override
		public Timezone mergeFrom(CodedInputByteBufferNano input) throws IOException {

			int tag;
			while ((tag = input.readTag()) != 0) {
				switch (tag) {
				case 8: {
					// readSInt32 undoes the zigzag mapping, so the 959 from the writeTo example
					// reads back as -480.
					this.offset = input.readSInt32();
					break;
				}
				case 16: {
					this.dstSaving = input.readSInt32();
					break;
				}
				// Tags 26 and 34 are fields 3 and 4 with wire type 2 (length-delimited), the form
				// strings are written in.
				case 26: {
					this.id = input.readString();
					break;
				}
				case 34: {
					this.idSpec = input.readString();
					break;
				}
				default: {
					if (!super.storeUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				}
			}

			return this;
		}

		public static Timezone parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new Timezone(), data);
		}

		public static Timezone parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new Timezone().mergeFrom(input);
		}

		private volatile static Timezone[] _emptyArray;

		/**
		 * Shared zero-length Timezone array, created once under the library lock.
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
	}

	/**
	 * Holds a string key and a zigzag-encoded int. Both are always written, so an empty key still
	 * costs a tag byte and a zero length byte.
	 */
	final public static class KeyValue extends ExtendableMessageNano<KeyValue> {

		public String key;
		public int value;

		public KeyValue() {
			clear();
		}

		public KeyValue clear() {
			key = "";
			value = 0;
			unknownFieldData = null;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			// key must be non-null here; there is no emptiness check, unlike Timezone's strings.
			output.writeString(1, this.key);
			output.writeSInt32(2, this.value);
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {
			// The two size terms match the two unconditional writes in writeTo; a cleared KeyValue
			// totals 4 bytes (tag plus empty length for key, tag plus zero for value).
			int result = super.computeSerializedSize();
			result += CodedOutputByteBufferNano.computeStringSize(1, this.key);
			result += CodedOutputByteBufferNano.computeSInt32Size(2, this.value);
			return result;
		}

		@Override
		public KeyValue mergeFrom(CodedInputByteBufferNano input) throws IOException {

			int tag;
			while ((tag = input.readTag()) != 0) {
				switch (tag) {
				// Tag 10 is field 1 length-delimited (the key) and tag 16 is field 2 varint. A
				// second occurrence of either replaces the earlier value rather than combining
				// with it.
				case 10: {
					this.key = input.readString();
					break;
				}
				case 16: {
					this.value = input.readSInt32();
					break;
				}
				default: {
					if (!super.storeUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				}
			}

			return this;
		}

		public static KeyValue parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new KeyValue(), data);
		}

		public static KeyValue parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new KeyValue().mergeFrom(input);
		}

		private volatile static KeyValue[] _emptyArray;

		/**
		 * Shared zero-length KeyValue array, same pattern as in the other messages.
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
	}

	/**
	 * Holds a year plus two repeated string lists, each written as one tagged entry per non-null
	 * element under field numbers 2 and 3.
	 */
	final public static class ClockHoliday extends ExtendableMessageNano<ClockHoliday> {

		public int year;
		/**
		 * freeDays and workDays may be null; writeTo and computeSerializedSize both check for
		 * null, and mergeFrom treats null as an empty list.
		 */
		public String[] freeDays;
		public String[] workDays;

		public ClockHoliday() {
			clear();
		}

		public ClockHoliday clear() {
			year = 0;
			// Both fields point at the library's shared zero-length array. Nothing can be stored
			// in a zero-length array, and mergeFrom always allocates a new array before adding
			// entries.
			freeDays = workDays = WireFormatNano.EMPTY_STRING_ARRAY;
			unknownFieldData = null;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			output.writeUInt32(1, this.year);
			// Null elements are skipped rather than written, so the count on the wire can be
			// smaller than the array length. computeSerializedSize skips the same elements, which
			// keeps the two totals equal.
			if (this.freeDays != null && this.freeDays.length > 0) {
				for (int i = 0; i < this.freeDays.length; i++) {
					String element = this.freeDays[i];
					if (element != null) {
						output.writeString(2, element);
					}
				}
			}
			if (this.workDays != null && this.workDays.length > 0) {
				for (int i = 0; i < this.workDays.length; i++) {
					String element = this.workDays[i];
					if (element != null) {
						output.writeString(3, element);
					}
				}
			}
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {
			int result = super.computeSerializedSize();
			result += CodedOutputByteBufferNano.computeUInt32Size(1, this.year);
			// Sums each non-null string's length prefix plus its bytes, then adds the tags
			// separately. The tag is one byte because 18 (field 2, length-delimited) is below 128.
			// For example, ["a", null, "bc"] gives dataSize 2 + 3 = 5 and dataCount 2, so 7 bytes.
			if (this.freeDays != null && this.freeDays.length > 0) {
				{
					int dataCount = 0;
					int dataSize = 0;
					for (int i = 0; i < this.freeDays.length; i++) {
						String element = this.freeDays[i];
						if (element != null) {
							dataCount++;
							dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
						}
					}
					result += dataSize;
					// one tag byte per element
					result += 1 * dataCount;
				}
			}
			// Same tally as for freeDays; field 3's tag 26 is also a single byte, so the
			// per-element addition stays 1.
			if (this.workDays != null && this.workDays.length > 0) {
				{
					int dataCount = 0;
					int dataSize = 0;
					for (int i = 0; i < this.workDays.length; i++) {
						String element = this.workDays[i];
						if (element != null) {
							dataCount++;
							dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
						}
					}
					result += dataSize;
					result += 1 * dataCount;
				}
			}
			return result;
		}

		@Override
		public ClockHoliday mergeFrom(CodedInputByteBufferNano input) throws IOException {

			int tag;
			while ((tag = input.readTag()) != 0) {
				switch (tag) {
				case 8: {
					this.year = input.readUInt32();
					break;
				}
				case 18: {
					// Counts how many tag-18 entries follow in a row, then rewinds, so the array
					// can be sized once. The count includes the tag already read.
					int repeatedFieldArrayLength = WireFormatNano
							.getRepeatedFieldArrayLength(input, 18);
					// New entries are appended after any existing ones, so merging twice
					// concatenates the lists. For example, 2 existing days plus a run of 3 on the
					// wire give a 5-element array with indices 0 and 1 copied.
					int i = this.freeDays == null ? 0 : this.freeDays.length;
					String[] result = new String[i + repeatedFieldArrayLength];
					if (i != 0) {
						System.arraycopy(this.freeDays, 0, result, 0, i);
					}
					// Each string except the last is followed by a readTag call that consumes the
					// next tag 18 in the run. In the 5-element example, indices 2 and 3 are read
					// this way.
					for (; i < result.length - 1; i++) {
						result[i] = input.readString();
						input.readTag();
					}
					// The last string is read without consuming a tag, so the outer loop's readTag
					// picks up whatever follows the run. If tag-18 entries are interleaved with
					// other fields, each run passes through here separately and is appended.
					result[i] = input.readString();
					this.freeDays = result;
					break;
				}
				case 26: {
					// Same run-counting and append logic as freeDays, keyed on tag 26 for
					// workDays.
					int repeatedFieldArrayLength = WireFormatNano
							.getRepeatedFieldArrayLength(input, 26);
					int i = this.workDays == null ? 0 : this.workDays.length;
					String[] result = new String[i + repeatedFieldArrayLength];
					if (i != 0) {
						System.arraycopy(this.workDays, 0, result, 0, i);
					}
					for (; i < result.length - 1; i++) {
						result[i] = input.readString();
						input.readTag();
					}
					result[i] = input.readString();
					this.workDays = result;
					break;
				}
				default: {
					if (!super.storeUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				}
			}

			return this;
		}

		public static ClockHoliday parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new ClockHoliday(), data);
		}

		public static ClockHoliday parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new ClockHoliday().mergeFrom(input);
		}

		private volatile static ClockHoliday[] _emptyArray;

		/**
		 * Shared zero-length ClockHoliday array, created once under the library lock.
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
	}

	/**
	 * Holds two zigzag-encoded ints that are always written. Nothing here checks that from is at
	 * most to.
	 */
	final public static class RangeValue extends ExtendableMessageNano<RangeValue> {

		public int from;
		public int to;

		public RangeValue() {
			clear();
		}

		public RangeValue clear() {
			from = 0;
			to = 0;
			unknownFieldData = null;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			// For example, from -1 and to 1 zigzag to 1 and 2, so the message totals 4 bytes (a
			// tag plus a one-byte value for each).
			output.writeSInt32(1, this.from);
			output.writeSInt32(2, this.to);
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {
			int result = super.computeSerializedSize();
			result += CodedOutputByteBufferNano.computeSInt32Size(1, this.from);
			result += CodedOutputByteBufferNano.computeSInt32Size(2, this.to);
			return result;
		}

		@Override
		public RangeValue mergeFrom(CodedInputByteBufferNano input) throws IOException {

			int tag;
			while ((tag = input.readTag()) != 0) {
				switch (tag) {
				case 8: {
					// Tags 8 and 16 are fields 1 and 2 as varints; readSInt32 reverses the zigzag
					// mapping applied on write.
					this.from = input.readSInt32();
					break;
				}
				case 16: {
					this.to = input.readSInt32();
					break;
				}
				default: {
					if (!super.storeUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				}
			}

			return this;
		}

		public static RangeValue parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new RangeValue(), data);
		}

		public static RangeValue parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new RangeValue().mergeFrom(input);
		}

		private volatile static RangeValue[] _emptyArray;

		/**
		 * Shared zero-length RangeValue array, same double-checked pattern.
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
	}

	/**
	 * Holds one unsigned 64-bit varint and three floats, all written unconditionally.
	 */
	final public static class AxisSensor extends ExtendableMessageNano<AxisSensor> {

		public long timestamp;
		public float x;
		public float y;
		public float z;

		public AxisSensor() {
			clear();
		}

		public AxisSensor clear() {
			timestamp = 0;
			x = 0F;
			y = 0F;
			z = 0F;
			unknownFieldData = null;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			// Floats use the fixed 32-bit wire type, so each costs exactly 5 bytes (tag plus 4
			// bytes) whatever its value. Only the timestamp's size varies with its magnitude.
			output.writeUInt64(1, this.timestamp);
			output.writeFloat(2, this.x);
			output.writeFloat(3, this.y);
			output.writeFloat(4, this.z);
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {
			// A cleared AxisSensor totals 17 bytes: 2 for the zero timestamp and 15 for the three
			// floats. Each term matches a write in writeTo.
			int result = super.computeSerializedSize();
			result += CodedOutputByteBufferNano.computeUInt64Size(1, this.timestamp);
			result += CodedOutputByteBufferNano.computeFloatSize(2, this.x);
			result += CodedOutputByteBufferNano.computeFloatSize(3, this.y);
			result += CodedOutputByteBufferNano.computeFloatSize(4, this.z);
			return result;
		}

		@Override
		public AxisSensor mergeFrom(CodedInputByteBufferNano input) throws IOException {

			int tag;
			while ((tag = input.readTag()) != 0) {
				switch (tag) {
				case 8: {
					this.timestamp = input.readUInt64();
					break;
				}
				// 21, 29 and 37 are fields 2, 3 and 4 with wire type 5 (fixed 32-bit). A float
				// sent under a varint tag would not match here and would go to the unknown-field
				// branch.
				case 21: {
					this.x = input.readFloat();
					break;
				}
				case 29: {
					this.y = input.readFloat();
					break;
				}
				case 37: {
					this.z = input.readFloat();
					break;
				}
				default: {
					if (!super.storeUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				}
			}

			return this;
		}

		public static AxisSensor parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new AxisSensor(), data);
		}

		public static AxisSensor parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new AxisSensor().mergeFrom(input);
		}

		private volatile static AxisSensor[] _emptyArray;

		/**
		 * Shared zero-length AxisSensor array, created lazily under the same lock as the other
		 * messages.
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
	}

}
