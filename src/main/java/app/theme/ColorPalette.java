package app.theme;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Fixed Compose colors built once, when the class is first used. Each field holds the long
 * returned by Color, not the literal passed in, so compare colors through Color values rather than
 * against those literals.
 */
public final class ColorPalette {
   private static final long palette01;
   private static final long palette02;
   private static final long palette03;
   private static final long palette04;
   private static final long palette05;
   private static final long palette06;
   private static final long palette07;
   private static final long palette08;
   private static final long palette09;
   private static final long palette10;
   private static final long palette11;
   private static final long palette12;
   private static final long palette13;
   private static final long palette14;
   private static final long palette15;
   private static final long palette16;
   private static final long palette17;
   private static final long palette18;
   private static final long palette19;
   private static final long palette20;
   private static final long palette21;
   private static final long palette22;
   private static final long palette23;
   private static final long palette24;
   private static final long palette25;
   private static final long palette26;
   private static final long palette27;
   private static final long palette28;
   private static final long palette29;
   private static final long palette30;
   private static final long palette31;
   private static final long palette32;
   private static final long palette33;
   private static final long palette34;
   private static final long palette35;
   private static final long palette36;
   private static final long palette37;
   private static final long palette38;
   private static final long palette39;
   private static final long palette40;
   private static final long palette41;
   private static final long palette42;
   private static final long palette43;
   private static final long palette44;
   private static final long palette45;
   private static final long palette46;
   private static final long palette47;
   private static final long palette48;
   private static final long palette49;
   private static final long palette50;
   private static final long palette51;
   private static final long palette52;
   private static final long palette53;
   private static final long palette54;
   private static final long palette55;
   private static final long palette56;
   private static final long palette57;
   private static final long palette58;
   private static final long palette59;
   private static final long palette60;
   private static final long palette61;
   private static final long palette62;
   private static final long palette63;
   private static final long palette64;
   private static final long palette65;
   private static final long palette66;
   private static final long palette67;
   private static final long palette68;
   private static final long palette69;
   private static final long palette70;
   private static final long palette71;
   private static final long palette72;
   private static final long palette73;
   private static final long palette74;
   private static final long palette75;
   private static final long palette76;
   private static final long palette77;
   private static final long palette78;
   private static final long palette79;
   private static final long palette80;
   private static final long palette81;
   private static final long palette82;
   private static final long palette83;
   private static final long palette84;
   private static final long palette85;
   private static final long palette86;
   private static final long palette87;
   private static final long palette88;
   private static final long palette89;
   private static final long palette90;
   private static final long palette91;
   private static final long palette92;
   private static final long palette93;
   private static final long palette94;
   private static final long palette95;
   private static final long palette96;
   private static final long palette97;
   private static final long palette98;
   private static final long palette99;
   private static final long palette100;
   private static final long palette101;
   private static final long palette102;
   private static final long palette103;
   private static final long palette104;
   private static final long palette105;
   private static final long palette106;
   private static final long palette107;
   private static final long palette108;
   private static final long palette109;
   private static final long palette110;
   private static final long palette111;
   private static final long palette112;
   private static final long palette113;
   private static final long palette114;
   private static final long palette115;
   private static final long palette116;
   private static final long palette117;
   private static final long palette118;
   private static final long palette119;
   private static final long palette120;
   private static final long palette121;
   private static final long palette122;

   /**
    * Getter numbers are not zero-padded: getPalette1 returns palette01 and getPalette10 returns
    * palette10. Keep this pairing when adding entries.
    */
   public static final long getPalette1() {
      return palette01;
   }

   public static final long getPalette2() {
      return palette02;
   }

   public static final long getPalette3() {
      return palette03;
   }

   public static final long getPalette4() {
      return palette04;
   }

   public static final long getPalette5() {
      return palette05;
   }

   public static final long getPalette6() {
      return palette06;
   }

   public static final long getPalette7() {
      return palette07;
   }

   public static final long getPalette8() {
      return palette08;
   }

   public static final long getPalette9() {
      return palette09;
   }

   public static final long getPalette10() {
      return palette10;
   }

   public static final long getPalette11() {
      return palette11;
   }

   public static final long getPalette12() {
      return palette12;
   }

   public static final long getPalette13() {
      return palette13;
   }

   public static final long getPalette14() {
      return palette14;
   }

   public static final long getPalette15() {
      return palette15;
   }

   public static final long getPalette16() {
      return palette16;
   }

   public static final long getPalette17() {
      return palette17;
   }

   public static final long getPalette18() {
      return palette18;
   }

   public static final long getPalette19() {
      return palette19;
   }

   public static final long getPalette20() {
      return palette20;
   }

   public static final long getPalette21() {
      return palette21;
   }

   public static final long getPalette22() {
      return palette22;
   }

   public static final long getPalette23() {
      return palette23;
   }

   public static final long getPalette24() {
      return palette24;
   }

   public static final long getPalette25() {
      return palette25;
   }

   public static final long getPalette26() {
      return palette26;
   }

   public static final long getPalette27() {
      return palette27;
   }

   public static final long getPalette28() {
      return palette28;
   }

   public static final long getPalette29() {
      return palette29;
   }

   public static final long getPalette30() {
      return palette30;
   }

   public static final long getPalette31() {
      return palette31;
   }

   public static final long getPalette32() {
      return palette32;
   }

   public static final long getPalette33() {
      return palette33;
   }

   public static final long getPalette34() {
      return palette34;
   }

   public static final long getPalette35() {
      return palette35;
   }

   public static final long getPalette36() {
      return palette36;
   }

   public static final long getPalette37() {
      return palette37;
   }

   public static final long getPalette38() {
      return palette38;
   }

   public static final long getPalette39() {
      return palette39;
   }

   public static final long getPalette40() {
      return palette40;
   }

   public static final long getPalette41() {
      return palette41;
   }

   public static final long getPalette42() {
      return palette42;
   }

   public static final long getPalette43() {
      return palette43;
   }

   public static final long getPalette44() {
      return palette44;
   }

   public static final long getPalette45() {
      return palette45;
   }

   public static final long getPalette46() {
      return palette46;
   }

   public static final long getPalette47() {
      return palette47;
   }

   public static final long getPalette48() {
      return palette48;
   }

   public static final long getPalette49() {
      return palette49;
   }

   public static final long getPalette50() {
      return palette50;
   }

   public static final long getPalette51() {
      return palette51;
   }

   public static final long getPalette52() {
      return palette52;
   }

   public static final long getPalette53() {
      return palette53;
   }

   public static final long getPalette54() {
      return palette54;
   }

   public static final long getPalette55() {
      return palette55;
   }

   public static final long getPalette56() {
      return palette56;
   }

   public static final long getPalette57() {
      return palette57;
   }

   public static final long getPalette58() {
      return palette58;
   }

   public static final long getPalette59() {
      return palette59;
   }

   public static final long getPalette60() {
      return palette60;
   }

   public static final long getPalette61() {
      return palette61;
   }

   public static final long getPalette62() {
      return palette62;
   }

   public static final long getPalette63() {
      return palette63;
   }

   public static final long getPalette64() {
      return palette64;
   }

   public static final long getPalette65() {
      return palette65;
   }

   public static final long getPalette66() {
      return palette66;
   }

   public static final long getPalette67() {
      return palette67;
   }

   public static final long getPalette68() {
      return palette68;
   }

   public static final long getPalette69() {
      return palette69;
   }

   public static final long getPalette70() {
      return palette70;
   }

   public static final long getPalette71() {
      return palette71;
   }

   public static final long getPalette72() {
      return palette72;
   }

   public static final long getPalette73() {
      return palette73;
   }

   public static final long getPalette74() {
      return palette74;
   }

   public static final long getPalette75() {
      return palette75;
   }

   public static final long getPalette76() {
      return palette76;
   }

   public static final long getPalette77() {
      return palette77;
   }

   public static final long getPalette78() {
      return palette78;
   }

   public static final long getPalette79() {
      return palette79;
   }

   public static final long getPalette80() {
      return palette80;
   }

   public static final long getPalette81() {
      return palette81;
   }

   public static final long getPalette82() {
      return palette82;
   }

   public static final long getPalette83() {
      return palette83;
   }

   public static final long getPalette84() {
      return palette84;
   }

   public static final long getPalette85() {
      return palette85;
   }

   public static final long getPalette86() {
      return palette86;
   }

   public static final long getPalette87() {
      return palette87;
   }

   public static final long getPalette88() {
      return palette88;
   }

   public static final long getPalette89() {
      return palette89;
   }

   public static final long getPalette90() {
      return palette90;
   }

   public static final long getPalette91() {
      return palette91;
   }

   public static final long getPalette92() {
      return palette92;
   }

   public static final long getPalette93() {
      return palette93;
   }

   public static final long getPalette94() {
      return palette94;
   }

   public static final long getPalette95() {
      return palette95;
   }

   public static final long getPalette96() {
      return palette96;
   }

   public static final long getPalette97() {
      return palette97;
   }

   public static final long getPalette98() {
      return palette98;
   }

   public static final long getPalette99() {
      return palette99;
   }

   public static final long getPalette100() {
      return palette100;
   }

   public static final long getPalette101() {
      return palette101;
   }

   public static final long getPalette102() {
      return palette102;
   }

   public static final long getPalette103() {
      return palette103;
   }

   public static final long getPalette104() {
      return palette104;
   }

   public static final long getPalette105() {
      return palette105;
   }

   public static final long getPalette106() {
      return palette106;
   }

   public static final long getPalette107() {
      return palette107;
   }

   public static final long getPalette108() {
      return palette108;
   }

   public static final long getPalette109() {
      return palette109;
   }

   public static final long getPalette110() {
      return palette110;
   }

   public static final long getPalette111() {
      return palette111;
   }

   public static final long getPalette112() {
      return palette112;
   }

   public static final long getPalette113() {
      return palette113;
   }

   public static final long getPalette114() {
      return palette114;
   }

   public static final long getPalette115() {
      return palette115;
   }

   public static final long getPalette116() {
      return palette116;
   }

   public static final long getPalette117() {
      return palette117;
   }

   public static final long getPalette118() {
      return palette118;
   }

   public static final long getPalette119() {
      return palette119;
   }

   public static final long getPalette120() {
      return palette120;
   }

   public static final long getPalette121() {
      return palette121;
   }

   public static final long getPalette122() {
      return palette122;
   }

   static {
      // Literals above Integer.MAX_VALUE (2147483647) need the L suffix and go to the Long
      // overload of Color. Smaller ones go to the Int overload. Both overloads read the argument
      // as a packed 32-bit ARGB value.
      palette01 = ColorKt.Color(4294901840L);
      palette02 = ColorKt.Color(872366592);
      palette03 = ColorKt.Color(452936192);
      palette04 = ColorKt.Color(1728004608);
      palette05 = ColorKt.Color(4294938924L);
      palette06 = ColorKt.Color(452956460);
      palette07 = ColorKt.Color(4294953984L);
      palette08 = ColorKt.Color(0);
      palette09 = ColorKt.Color(4278190080L);
      palette10 = ColorKt.Color(436207616);
      palette11 = ColorKt.Color(603979776);
      palette12 = ColorKt.Color(1291845632);
      palette13 = ColorKt.Color(1711276032);
      // 2147483648L is Integer.MAX_VALUE + 1, which is the smallest literal here that must be
      // written as a long.
      palette14 = ColorKt.Color(2147483648L);
      palette15 = ColorKt.Color(2566914048L);
      palette16 = ColorKt.Color(3003121664L);
      palette17 = ColorKt.Color(3858759680L);
      // Same argument as palette09, so getPalette9 and getPalette18 return equal colors. Changing
      // one does not change the other.
      palette18 = ColorKt.Color(4278190080L);
      palette19 = ColorKt.Color(4294967295L);
      palette20 = ColorKt.Color(452984831);
      palette21 = ColorKt.Color(620756991);
      palette22 = ColorKt.Color(285212671);
      palette23 = ColorKt.Color(872415231);
      palette24 = ColorKt.Color(1308622847);
      palette25 = ColorKt.Color(1728053247);
      palette26 = ColorKt.Color(2164260863L);
      palette27 = ColorKt.Color(2583691263L);
      palette28 = ColorKt.Color(3019898879L);
      palette29 = ColorKt.Color(4076863487L);
      palette30 = ColorKt.Color(3439329279L);
      palette31 = ColorKt.Color(4280427557L);
      palette32 = ColorKt.Color(1294083109);
      palette33 = ColorKt.Color(3424789541L);
      palette34 = ColorKt.Color(4287072392L);
      palette35 = ColorKt.Color(4282373375L);
      palette36 = ColorKt.Color(4281648108L);
      palette37 = ColorKt.Color(4281648617L);
      palette38 = ColorKt.Color(4282373327L);
      palette39 = ColorKt.Color(4282242805L);
      palette40 = ColorKt.Color(4279749631L);
      palette41 = ColorKt.Color(1293405183);
      palette42 = ColorKt.Color(4280740569L);
      palette43 = ColorKt.Color(1294396121);
      palette44 = ColorKt.Color(4283816164L);
      palette45 = ColorKt.Color(441833700);
      palette46 = ColorKt.Color(4294914646L);
      palette47 = ColorKt.Color(4293930022L);
      // Same argument as palette01, so getPalette1 and getPalette48 return equal colors.
      palette48 = ColorKt.Color(4294901840L);
      palette49 = ColorKt.Color(452919376);
      palette50 = ColorKt.Color(1308557392);
      // Same argument as palette49, so getPalette49 and getPalette51 return equal colors.
      palette51 = ColorKt.Color(452919376);
      palette52 = ColorKt.Color(1296028927);
      palette53 = ColorKt.Color(4280145905L);
      palette54 = ColorKt.Color(4282048978L);
      palette55 = ColorKt.Color(1295704530);
      palette56 = ColorKt.Color(4285493103L);
      palette57 = ColorKt.Color(4279374354L);
      palette58 = ColorKt.Color(4279176975L);
      palette59 = ColorKt.Color(4282308343L);
      palette60 = ColorKt.Color(4280163870L);
      palette61 = ColorKt.Color(4279769370L);
      palette62 = ColorKt.Color(2568493338L);
      palette63 = ColorKt.Color(4280339967L);
      palette64 = ColorKt.Color(4278252253L);
      palette65 = ColorKt.Color(606129663);
      palette66 = ColorKt.Color(604041949);
      palette67 = ColorKt.Color(4280756523L);
      palette68 = ColorKt.Color(4294506744L);
      palette69 = ColorKt.Color(4291869951L);
      palette70 = ColorKt.Color(4291609308L);
      palette71 = ColorKt.Color(4293900488L);
      palette72 = ColorKt.Color(4284895396L);
      palette73 = ColorKt.Color(4284636017L);
      palette74 = ColorKt.Color(4286403168L);
      palette75 = ColorKt.Color(4294309365L);
      palette76 = ColorKt.Color(4280229663L);
      palette77 = ColorKt.Color(4278235130L);
      palette78 = ColorKt.Color(4281835519L);
      palette79 = ColorKt.Color(4279571991L);
      palette80 = ColorKt.Color(4278297855L);
      palette81 = ColorKt.Color(1711383807);
      // Same argument as palette58, so getPalette58 and getPalette82 return equal colors.
      palette82 = ColorKt.Color(4279176975L);
      palette83 = ColorKt.Color(4281713644L);
      // Same argument as palette61 and palette90. All three getters return equal colors and must
      // be edited separately.
      palette84 = ColorKt.Color(4279769370L);
      // Same argument as palette62, so getPalette62 and getPalette85 return equal colors.
      palette85 = ColorKt.Color(2568493338L);
      // Same argument as palette44, so getPalette44 and getPalette86 return equal colors.
      palette86 = ColorKt.Color(4283816164L);
      palette87 = ColorKt.Color(4284962303L);
      palette88 = ColorKt.Color(4285953654L);
      palette89 = ColorKt.Color(857858021);
      palette90 = ColorKt.Color(4279769370L);
      palette91 = ColorKt.Color(4280740313L);
      palette92 = ColorKt.Color(4280277740L);
      // This argument differs by one from palette44 and palette86, so it is a separate color even
      // though it looks alike.
      palette93 = ColorKt.Color(4283816163L);
      palette94 = ColorKt.Color(4285661051L);
      palette95 = ColorKt.Color(4294937669L);
      palette96 = ColorKt.Color(4293983300L);
      palette97 = ColorKt.Color(4280264362L);
      palette98 = ColorKt.Color(4291979539L);
      palette99 = ColorKt.Color(4279409207L);
      palette100 = ColorKt.Color(4280906191L);
      palette101 = ColorKt.Color(4291505716L);
      palette102 = ColorKt.Color(4281651711L);
      palette103 = ColorKt.Color(4281216558L);
      palette104 = ColorKt.Color(4294404453L);
      palette105 = ColorKt.Color(4282154751L);
      palette106 = ColorKt.Color(4294560836L);
      palette107 = ColorKt.Color(4294940198L);
      palette108 = ColorKt.Color(4280795974L);
      palette109 = ColorKt.Color(440390863);
      palette110 = ColorKt.Color(452421989);
      palette111 = ColorKt.Color(440172287);
      palette112 = ColorKt.Color(452578372);
      palette113 = ColorKt.Color(452957734);
      palette114 = ColorKt.Color(438813510);
      palette115 = ColorKt.Color(4280079349L);
      palette116 = ColorKt.Color(4278255615L);
      palette117 = ColorKt.Color(4280558628L);
      palette118 = ColorKt.Color(4282878207L);
      palette119 = ColorKt.Color(4294901760L);
      palette120 = ColorKt.Color(4279160298L);
      palette121 = ColorKt.Color(4281084972L);
      palette122 = ColorKt.Color(4288914339L);
   }
}
