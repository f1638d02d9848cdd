package com.torsanex.violincore;

public final class R
{
	public static final class anim
	{
		public static final int anim_none = 2130968576;
		public static final int slide_down = 2130968577;
		public static final int slide_up = 2130968578;
	}

	public static final class array
	{
		public static final int key_signatures = 2131230720;
	}

	public static final class attr
	{
	}
	
	public static final class color
	{
		public static final int black = 2131099649;
		public static final int gray = 2131099650;
		public static final int white = 2131099648;
	}
	
	public static final class drawable
	{
		public static final int app_icon = 2130837504;
		public static final int btn_grid = 2130837505;
		public static final int btn_help = 2130837506;
		public static final int btn_home = 2130837507;
		public static final int btn_main_back = 2130837508;
		public static final int btn_note = 2130837509;
		public static final int btn_sound = 2130837510;
		public static final int flat = 2130837511;
		public static final int main_background = 2130837512;
		public static final int note_highlight = 2130837513;
		public static final int note_indicator = 2130837514;
		public static final int note_small = 2130837515;
		public static final int sharp = 2130837516;
		public static final int single_string = 2130837517;
		public static final int splash_large = 2130837518;
		public static final int staff = 2130837519;
		public static final int violin_neck = 2130837520;
		public static final int violin_neck_extension = 2130837521;
	}
	
	public static final class id
	{
		public static final int adView = 2131296275;
		public static final int btnHelp = 2131296257;
		public static final int btnNoteHelper = 2131296256;
		public static final int btnTuner = 2131296258;
		
		public static final int btn_cancel = 2131296262;
		public static final int btn_home = 2131296272;
		public static final int btn_select = 2131296263;
		public static final int btn_select_key = 2131296273;
		public static final int imageView1 = 2131296264;
		public static final int key_spinner_select = 2131296261;
		public static final int main_view = 2131296274;
		public static final int staffNote = 2131296270;
		public static final int textView1 = 2131296259;
		public static final int textView2 = 2131296260;
		public static final int txtAmtNegative = 2131296265;
		public static final int txtTunedNote = 2131296266;
		public static final int txtAmtPositive = 2131296267;
		public static final int tunerView = 2131296268;
		public static final int staffView = 2131296271;
		public static final int violinView = 2131296269;
		public static final int violin_core_view = 2131296276;
	}

	public static final class layout
	{
		public static final int main_menu = 2130903040;
		public static final int pick_key = 2130903041;
		public static final int splash_screen = 2130903042;
		public static final int tuner_view = 2130903043;
		public static final int violin_note_view = 2130903044;
		public static final int violin_note_view_ads = 2130903045;
	}
	
	public static final class raw
	{
		public static final int a3 = 2131034112;
		public static final int a4 = 2131034113;
		public static final int a5 = 2131034114;
		public static final int asharp3 = 2131034115;
		public static final int asharp4 = 2131034116;
		public static final int asharp5 = 2131034117;
		public static final int b3 = 2131034118;
		public static final int b4 = 2131034119;
		public static final int b5 = 2131034120;
		public static final int c4 = 2131034121;
		public static final int c5 = 2131034122;
		public static final int c6 = 2131034123;
		public static final int csharp4 = 2131034124;
		public static final int csharp5 = 2131034125;
		public static final int csharp6 = 2131034126;
		public static final int d4 = 2131034127;
		public static final int d5 = 2131034128;
		public static final int d6 = 2131034129;
		public static final int dsharp4 = 2131034130;
		public static final int dsharp5 = 2131034131;
		public static final int dsharp6 = 2131034132;
		public static final int e4 = 2131034133;
		public static final int e5 = 2131034134;
		public static final int e6 = 2131034135;
		public static final int f4 = 2131034136;
		public static final int f5 = 2131034137;
		public static final int f6 = 2131034138;
		public static final int fsharp4 = 2131034139;
		public static final int fsharp5 = 2131034140;
		public static final int fsharp6 = 2131034141;
		public static final int g3 = 2131034142;
		public static final int g4 = 2131034143;
		public static final int g5 = 2131034144;
		public static final int g6 = 2131034145;
		public static final int gsharp3 = 2131034146;
		public static final int gsharp4 = 2131034147;
		public static final int gsharp5 = 2131034148;
	}
	
	public static final class string
	{
		public static final int app_name = 2131165186;
		public static final int key_guide = 2131165185;
		public static final int select_key = 2131165184;
	}
}
