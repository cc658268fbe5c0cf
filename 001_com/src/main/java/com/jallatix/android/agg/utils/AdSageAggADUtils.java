/*
 * Holds the numeric ids of the mediated ad networks and two parallel encodings of them: a small
 * int type id and a single-bit long mask. The three static methods translate between these
 * encodings and pick a click-handling style from a type id. Every mask is 1 shifted left by its
 * matching type id, so the two converters are inverses for each listed network. Any value with no
 * match comes back as -1 from both converters, and as the default click style from the third
 * method. The class keeps no state and only reads its own constants.
 */
package com.jallatix.android.agg.utils;

public class AdSageAggADUtils {

	/**
	 * Two click styles returned by networkTypeToClickAdType; nothing in these files says how a
	 * caller acts on each one.
	 */
	public enum ClickAdType{
		ClickAdTypeDownUp,
		ClickAdTypeDown
	}
	
	/**
	 * @category ADS Mediator ID
	 */
	public static final String ADSAGE_KEY_ADSAGE_PREFERENCES="ADSAGE_KEY_ADSAGE_PREFERENCES";
	
	public static final String ADSAGE_LOCATION_XML_KEY="adsage_location";
	
	public static final String ADSAGE_LOCATION_CN="cn";
	public static final String ADSAGE_LOCATION_EN="en";
	
	/**
	 * Type ids are not contiguous and are not declared in numeric order (12, 13 and 14 appear out
	 * of sequence). No type is defined for 17, 21 to 24, 26 or 29, and such values fall through to
	 * -1 in networkTypeToMask.
	 */
	public static final int NETWORK_TYPE_JALLATIX = 0;// jallaTix
	public static final int NETWORK_TYPE_ADMOB = 1;// adMob
	public static final int NETWORK_TYPE_DOMOB = 2;// doMob
	public static final int NETWORK_TYPE_ADWO = 3;// adwo
	public static final int NETWORK_TYPE_SMARTMAD = 4;// smartMad
	public static final int NETWORK_TYPE_VPON = 5;// vPon
	public static final int NETWORK_TYPE_IXRILIX = 6;// ixriLix
	public static final int NETWORK_TYPE_INMOBI= 7;// inmobi
	public static final int NETWORK_TYPE_MOBPLATE = 8;// mobPlate
	public static final int NETWORK_TYPE_MOBWIN = 9;// mobWin
	public static final int NETWORK_TYPE_YOUMI = 10;// Youmi
	public static final int NETWORK_TYPE_WIAD = 11;// wiAd
	public static final int NETWORK_TYPE_CASEE = 14;// aggCasee
	public static final int NETWORK_TYPE_BAIDU = 13;// aggBaidu
	public static final int NETWORK_TYPE_MILLENNIALMEDIA=15;//MillennialMedia
	public static final int NETWORK_TYPE_ALLYES=16;//Allyes
	public static final int NETWORK_TYPE_ADER = 12;// aggAder
	public static final int NETWORK_TYPE_WOOBOO = 18;// Wooboo
	public static final int NETWORK_TYPE_ADMARKET = 19;//adMarket
	public static final int NETWORK_TYPE_LIMEI = 20;//limei
	public static final int NETWORK_TYPE_MIIDI = 25;//miidi
	public static final int NETWORK_TYPE_JUAD=27;//juad
	public static final int NETWORK_TYPE_YJF=28;//yjf
	public static final int NETWORK_TYPE_ADUU=30;//adUu
	public static final int NETWORK_TYPE_WQ=31;//wq
	public static final int NETWORK_TYPE_GUOMOB=32;//guomob

	/**
	 * @category ADS Mediator ID
	 */
	public static final long NETWORK_MASK_JALLATIX = 1;// jallaTix
	/**
	 * Each mask sets exactly the bit whose index is the matching type id; for example,
	 * NETWORK_MASK_YOUMI is 1 << 10 = 1024 for type 10. So a set of networks can be held as an OR
	 * of masks in one long.
	 */
	public static final long NETWORK_MASK_ADMOB = 1 << 1;// adMob
	public static final long NETWORK_MASK_DOMOB = 1 << 2;// doMob
	public static final long NETWORK_MASK_ADWO = 1 << 3;// adwo
	public static final long NETWORK_MASK_SMARTMAD = 1 << 4;// smartMad
	public static final long NETWORK_MASK_VPON = 1 << 5;// vPon
	public static final long NETWORK_MASK_IXRILIX = 1 << 6;// ixriLix
	public static final long NETWORK_MASK_INMOBI = 1 << 7;// inmobi
	public static final long NETWORK_MASK_MOBPLATE = 1 << 8;// mobPlate
	public static final long NETWORK_MASK_MOBWIN = 1 << 9;// mobWin
	public static final long NETWORK_MASK_YOUMI = 1 << 10;// Youmi
	public static final long NETWORK_MASK_WIAD =  1 << 11;// wiAd
	public static final long NETWORK_MASK_BAIDU = 1 << 13;// aggBaidu
	public static final long NETWORK_MASK_CASEE = 1 << 14;// aggCasee
	public static final long NETWORK_MASK_MILLENNIALMEDIA=1<<15;//MillennialMedia
	/**
	 * Declared as int, but bit 16 fits in an int, so it widens to the same 65536 wherever it is
	 * compared with or stored as a long.
	 */
	public static final int NETWORK_MASK_ALLYES=1<<16;//Allyes
	/**
	 * Bit 17 has no NETWORK_TYPE constant, so neither converter below lists it.
	 */
	public static final long NETWORK_MASK_LMMOB=1<<17;//LMMobi
	public static final long NETWORK_MASK_ADER = 1 << 12;// aggAder
	public static final long NETWORK_MASK_WOOBOO = 1 << 18;// Wooboo
	public static final long NETWORK_MASK_ADMARKET =  1 << 19;//adMarket
	public static final long NETWORK_MASK_LIMEI =  1 << 20;//limei
	public static final long NETWORK_MASK_MIIDI =  1 << 25;//miidi
	public static final long NETWORK_MASK_JUAD =  1 << 27;//juad
	public static final long NETWORK_MASK_YJF =  1 << 28;//yjf
	public static final long NETWORK_MASK_ADUU=  1 << 30;//adUu
	/**
	 * The shift needs a long operand here. In int arithmetic, 1 << 31 is negative and would
	 * sign-extend when widened, and 1 << 32 wraps back to 1.
	 */
	public static final long NETWORK_MASK_WQ =  1L << 31;//wq
	public static final long NETWORK_MASK_GUOMOB =  1L << 32;//guomob
	
	public static final int DEFAULT_TEST_MODE_NORMAL = 1;
	
	public static final String ADSAGE_KEY_APP_LEVEL_PREFERENCES="ADSAGE_KEY_APP_LEVEL_PREFERENCES";
	
	public static final String ADSAGE_KEY_APP_LEVEL_JSON="AppGrade";

	public static final int AD_PLATFORM_REFRESH_INTERVAL = 600;
	
	/**
	 * Returns ClickAdTypeDown only for IXRILIX, YOUMI and MILLENNIALMEDIA. Every other value,
	 * including unknown ids, gets ClickAdTypeDownUp.
	 */
	public static ClickAdType networkTypeToClickAdType(int networkType)
	{
		ClickAdType clickAdType=ClickAdType.ClickAdTypeDownUp;
		switch(networkType)
		{
		case NETWORK_TYPE_IXRILIX:
		case NETWORK_TYPE_YOUMI:
		case NETWORK_TYPE_MILLENNIALMEDIA:
			clickAdType=ClickAdType.ClickAdTypeDown;
			break;
		default:
			break;
		}
		return clickAdType;
	}

	/**
	 * Maps exactly one network bit back to its type id by testing for equality against each mask
	 * in turn. A combined mask such as 1024 | 2 = 1026 matches no branch, so it yields -1. A mask
	 * of 0 does too, so callers must split a set of bits before calling.
	 */
	public static int networkMaskToType(long networkMask) {
		// -1 is the not-found result and is returned unchanged when no branch matches.
		int type = -1;
		if (networkMask == NETWORK_MASK_JALLATIX)
			type = NETWORK_TYPE_JALLATIX;
		else if (networkMask == NETWORK_MASK_ADMOB)
			type = NETWORK_TYPE_ADMOB;
		else if (networkMask == NETWORK_MASK_DOMOB)
			type = NETWORK_TYPE_DOMOB;
		else if (networkMask == NETWORK_MASK_ADWO)
			type = NETWORK_TYPE_ADWO;
		else if (networkMask == NETWORK_MASK_SMARTMAD)
			type = NETWORK_TYPE_SMARTMAD;
		else if (networkMask == NETWORK_MASK_VPON)
			type = NETWORK_TYPE_VPON;
		else if (networkMask == NETWORK_MASK_IXRILIX)
			type = NETWORK_TYPE_IXRILIX;
		else if (networkMask == NETWORK_MASK_INMOBI)
			type = NETWORK_TYPE_INMOBI;
		else if (networkMask == NETWORK_MASK_MOBPLATE)
			type = NETWORK_TYPE_MOBPLATE;
		else if (networkMask == NETWORK_MASK_MOBWIN)
			type = NETWORK_TYPE_MOBWIN;
		else if (networkMask == NETWORK_MASK_YOUMI)
			type = NETWORK_TYPE_YOUMI;
		else if (networkMask == NETWORK_MASK_WIAD)
			type = NETWORK_TYPE_WIAD;
		else if (networkMask == NETWORK_MASK_BAIDU)
			type = NETWORK_TYPE_BAIDU;
		else if (networkMask == NETWORK_MASK_CASEE)
			type = NETWORK_TYPE_CASEE;
		else if (networkMask == NETWORK_MASK_MILLENNIALMEDIA)
			type = NETWORK_TYPE_MILLENNIALMEDIA;
		else if (networkMask == NETWORK_MASK_WOOBOO)
			type = NETWORK_TYPE_WOOBOO;
		else if (networkMask == NETWORK_MASK_ADMARKET)
			type = NETWORK_TYPE_ADMARKET;
		else if (networkMask == NETWORK_MASK_LIMEI)
			type = NETWORK_TYPE_LIMEI;
		else if (networkMask == NETWORK_MASK_MIIDI)
			type = NETWORK_TYPE_MIIDI;
		else if (networkMask == NETWORK_MASK_JUAD)
			type = NETWORK_TYPE_JUAD;
		else if (networkMask == NETWORK_MASK_ALLYES)
			type = NETWORK_TYPE_ALLYES;
		else if (networkMask == NETWORK_MASK_ADUU)
			type = NETWORK_TYPE_ADUU;
		else if (networkMask == NETWORK_MASK_ADER)
			type = NETWORK_TYPE_ADER;
		else if (networkMask == NETWORK_MASK_WQ)
			type = NETWORK_TYPE_WQ;
		else if (networkMask == NETWORK_MASK_GUOMOB)
			type = NETWORK_TYPE_GUOMOB;
		else if (networkMask == NETWORK_MASK_YJF)
			type = NETWORK_TYPE_YJF;
		return type;
	}

	/**
	 * Inverse of networkMaskToType: a switch on the type id returns its single-bit mask, for
	 * example type 5 gives 1 << 5 = 32. No default case is written, so an unlisted id leaves the
	 * initial -1.
	 */
	public static long networkTypeToMask(int netWorkType) {
		long mask = -1;
		switch (netWorkType) {
			case NETWORK_TYPE_JALLATIX: {
				mask = NETWORK_MASK_JALLATIX;
				break;
			}
			case NETWORK_TYPE_ADMOB: {
				mask = NETWORK_MASK_ADMOB;
				break;
			}
			case NETWORK_TYPE_DOMOB: {
				mask = NETWORK_MASK_DOMOB;
				break;
			}
			case NETWORK_TYPE_ADWO: {
				mask = NETWORK_MASK_ADWO;
				break;
			}
			case NETWORK_TYPE_SMARTMAD: {
				mask = NETWORK_MASK_SMARTMAD;
				break;
			}
			case NETWORK_TYPE_VPON: {
				mask = NETWORK_MASK_VPON;
				break;
			}
			case NETWORK_TYPE_IXRILIX: {
				mask = NETWORK_MASK_IXRILIX;
				break;
			}
			case NETWORK_TYPE_INMOBI: {
				mask = NETWORK_MASK_INMOBI;
				break;
			}
			case NETWORK_TYPE_MOBPLATE: {
				mask = NETWORK_MASK_MOBPLATE;
				break;
			}
			case NETWORK_TYPE_MOBWIN: {
				mask = NETWORK_MASK_MOBWIN;
				break;
			}
			case NETWORK_TYPE_YOUMI: {
				mask = NETWORK_MASK_YOUMI;
				break;
			}
			case NETWORK_TYPE_WIAD: {
				mask = NETWORK_MASK_WIAD;
				break;
			}
			case NETWORK_TYPE_BAIDU: {
				mask = NETWORK_MASK_BAIDU;
				break;
			}
			case NETWORK_TYPE_CASEE: {
				mask = NETWORK_MASK_CASEE;
				break;
			}
			case NETWORK_TYPE_MILLENNIALMEDIA: {
				mask = NETWORK_MASK_MILLENNIALMEDIA;
				break;
			}
			case NETWORK_TYPE_WOOBOO: {
				mask = NETWORK_MASK_WOOBOO;
				break;
			}
			case NETWORK_TYPE_ADMARKET: {
				mask = NETWORK_MASK_ADMARKET;
				break;
			}
			case NETWORK_TYPE_LIMEI: {
				mask = NETWORK_MASK_LIMEI;
				break;
			}
			case NETWORK_TYPE_MIIDI: {
				mask = NETWORK_MASK_MIIDI;
				break;
			}
			case NETWORK_TYPE_JUAD: {
				mask = NETWORK_MASK_JUAD;
				break;
			}
			case NETWORK_TYPE_ALLYES: {
				mask = NETWORK_MASK_ALLYES;
				break;
			}
			case NETWORK_TYPE_ADUU: {
				mask = NETWORK_MASK_ADUU;
				break;
			}
			case NETWORK_TYPE_WQ: {
				mask = NETWORK_MASK_WQ;
				break;
			}
			case NETWORK_TYPE_ADER: {
				mask = NETWORK_MASK_ADER;
				break;
			}
			// Type 32 is the only id above 31; its mask is 1L << 32 = 4294967296, which needs the
			// full long range.
			case NETWORK_TYPE_GUOMOB: {
				mask = NETWORK_MASK_GUOMOB;
				break;
			}
			case NETWORK_TYPE_YJF: {
				mask = NETWORK_MASK_YJF;
				break;
			}
		}
		return mask;
	}
}
