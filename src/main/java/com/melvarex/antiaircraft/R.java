package com.melvarex.antiaircraft;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int box=0x7f020000;
        public static final int crash=0x7f020001;
        public static final int digit_0=0x7f020002;
        public static final int digit_1=0x7f020003;
        public static final int digit_10=0x7f020004;
        public static final int digit_11=0x7f020005;
        public static final int digit_2=0x7f020006;
        public static final int digit_3=0x7f020007;
        public static final int digit_4=0x7f020008;
        public static final int digit_5=0x7f020009;
        public static final int digit_6=0x7f02000a;
        public static final int digit_7=0x7f02000b;
        public static final int digit_8=0x7f02000c;
        public static final int digit_9=0x7f02000d;
        public static final int game_over=0x7f02000e;
        public static final int ic_launcher=0x7f02000f;
        public static final int map=0x7f020010;
        public static final int monet=0x7f020011;
        public static final int money=0x7f020012;
        public static final int pause=0x7f020013;
        public static final int plane=0x7f020014;
        public static final int play=0x7f020015;
        public static final int please_wait=0x7f020016;
        public static final int resume=0x7f020017;
        public static final int rocket=0x7f020018;
        public static final int safe=0x7f020019;
        public static final int server=0x7f02001a;
        public static final int start_fire_off=0x7f02001b;
        public static final int start_fire_on=0x7f02001c;
        public static final int sub_oil=0x7f02001d;
        public static final int sub_rep=0x7f02001e;
        public static final int sub_rock=0x7f02001f;
        public static final int submar_rep=0x7f020020;
        public static final int submar_rock=0x7f020021;
        public static final int touchme=0x7f020022;
        public static final int touchme2=0x7f020023;
        public static final int zad=0x7f020024;
        public static final int zae=0x7f020025;
        public static final int zal=0x7f020026;
        public static final int zam=0x7f020027;
        public static final int zao=0x7f020028;
        public static final int zar=0x7f020029;
        public static final int zat=0x7f02002a;
        public static final int zau=0x7f02002b;
        public static final int zaz=0x7f02002c;
        public static final int zbd=0x7f02002d;
        public static final int zbe=0x7f02002e;
        public static final int zbg=0x7f02002f;
        public static final int zbr=0x7f020030;
        public static final int zby=0x7f020031;
        public static final int zca=0x7f020032;
        public static final int zch=0x7f020033;
        public static final int zcl=0x7f020034;
        public static final int zco=0x7f020035;
        public static final int zde=0x7f020036;
        public static final int zdo=0x7f020037;
        public static final int zdz=0x7f020038;
        public static final int zes=0x7f020039;
        public static final int zgb=0x7f02003a;
        public static final int zge=0x7f02003b;
        public static final int zgr=0x7f02003c;
        public static final int zhu=0x7f02003d;
        public static final int zid=0x7f02003e;
        public static final int zin=0x7f02003f;
        public static final int ziq=0x7f020040;
        public static final int zir=0x7f020041;
        public static final int zis=0x7f020042;
        public static final int zit=0x7f020043;
        public static final int zjo=0x7f020044;
        public static final int zkr=0x7f020045;
        public static final int zkz=0x7f020046;
        public static final int zlb=0x7f020047;
        public static final int zmd=0x7f020048;
        public static final int zmx=0x7f020049;
        public static final int zmy=0x7f02004a;
        public static final int znl=0x7f02004b;
        public static final int zno=0x7f02004c;
        public static final int zom=0x7f02004d;
        public static final int zpa=0x7f02004e;
        public static final int zpe=0x7f02004f;
        public static final int zpk=0x7f020050;
        public static final int zpl=0x7f020051;
        public static final int zpt=0x7f020052;
        public static final int zpy=0x7f020053;
        public static final int zro=0x7f020054;
        public static final int zrs=0x7f020055;
        public static final int zru=0x7f020056;
        public static final int zsa=0x7f020057;
        public static final int zsk=0x7f020058;
        public static final int zsl=0x7f020059;
        public static final int ztj=0x7f02005a;
        public static final int ztr=0x7f02005b;
        public static final int zua=0x7f02005c;
        public static final int zus=0x7f02005d;
        public static final int zuy=0x7f02005e;
        public static final int zuz=0x7f02005f;
        public static final int zvn=0x7f020060;
    }
    public static final class raw {
        public static final int blast=0x7f030000;
        public static final int crash_enemy=0x7f030001;
        public static final int demo=0x7f030002;
        public static final int fireshot=0x7f030003;
        public static final int money=0x7f030004;
        public static final int motor=0x7f030005;
        public static final int plane=0x7f030006;
        public static final int sirena=0x7f030007;
        public static final int sirena_sub=0x7f030008;
    }
    public static final class string {
        public static final int admob_publisher_id=0x7f040001;
        public static final int app_name=0x7f040000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
    }
}
