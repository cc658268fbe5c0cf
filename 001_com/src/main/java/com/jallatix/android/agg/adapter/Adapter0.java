/*
 * Picks, builds and drives one ad-network adapter per request, and gives each subclass shared
 * paths for success, failure, timeout and tracking. A static factory maps the integer network type
 * to a subclass name. It creates that subclass by reflection only after a class from the matching
 * third-party SDK has loaded; otherwise it returns null. The static handle entry point marks the
 * request pending and calls the subclass's handle(). The subclass then reports back through
 * handleReceiveAd, handleFullAdReceived or handleFailure, and startTimeout can fail the request
 * from a timer. The requestPending flag lets these handlers treat the first outcome of a request
 * apart from later ones: only the first outcome cancels the timer and starts the next rotation or
 * a rollover.
 */
package com.jallatix.android.agg.adapter;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;

import com.jallatix.android.JallaTixDeviceInfo;
import com.jallatix.android.agg.bean.AdSageAggRation;
import com.jallatix.android.agg.service.AdSageAggTrackService;
import com.jallatix.android.agg.utils.AdSageAggLog;
import com.jallatix.android.agg.view.AdSageLayout;
import com.jallatix.android.agg.view.AdSageSize;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Subclasses must declare a public constructor taking (AdSageLayout, AdSageAggRation, String).
 * createAdapter looks up exactly that signature by reflection, so a subclass without it is treated
 * as unsupported.
 */
public abstract class Adapter0 {

    // Declare member variables
	protected WeakReference<AdSageLayout> layoutRef;
	/**
	 * The type of this ration picks the subclass, tags every per-network tracking push, and also
	 * gates view posting and banner closing in handleReceiveAd.
	 */
	protected AdSageAggRation ration;
	/**
	 * Passed unchanged to every tracking push, both the per-network and the aggregate kind.
	 */
	protected String token = null;
	protected String aggToken = null;
	/**
	 * Non-null only between startTimeout and cancelTimer. cancelTimer sets it back to null, so a
	 * repeated cancel does nothing.
	 */
	Timer timer;
	/**
	 * Starts true and is set true again by the static handle. The first receive or failure clears
	 * it, which is how the handlers tell the first outcome from later callbacks.
	 */
	boolean requestPending = true;
	/**
	 * Filled in by the subclass. handleReceiveAd posts it into the layout, and adapterWillDestroy
	 * passes it to destroyView and then clears it.
	 */
	public ViewGroup adView;
	protected long creationTime = -1;
	/**
	 * The shorter side of the device screen, read from static device info at construction time.
	 */
	protected int maxWidth;
	protected boolean portrait = true;
	protected float density;
	public Boolean isFirstShowFullScreenAd = true;
	/**
	 * Strong reference to the same layout that layoutRef holds weakly. startTimeout posts through
	 * this field, while the other methods go through layoutRef and cope with a cleared reference.
	 */
	AdSageLayout layout;
	protected boolean fullScreenReady = false;
	
	/**
	 * Starts the network request. The static handle calls it only while the layout and its
	 * activity are still reachable, and it catches any exception thrown here.
	 */
	protected abstract void handle() throws Exception;
	
	public abstract void showFullAd();
	
	/**
	 * Called only from adapterWillDestroy, and only while adView is non-null.
	 */
	protected abstract void destroyView();
	
	public abstract boolean hasViewSize(AdSageSize size);

	/**
	 * The orientation and density probes read the layout argument rather than the field, so they
	 * work before this.layout is assigned. The layout's full-screen ready flag is reset to false
	 * for each new adapter.
	 */
	public Adapter0(AdSageLayout layout, AdSageAggRation ration, String token) {

		this.layoutRef = new WeakReference<AdSageLayout>(layout);
		this.ration = ration;
		this.token = token;
		this.creationTime = System.currentTimeMillis();
		this.maxWidth = getAdMaxWidth();
		this.portrait = getOrientation(layout);
		this.density = getDensity(layout);
		this.layout = layout;
		this.layout.setIsReadyedFullScreenAd(false);
		this.isFirstShowFullScreenAd = true;
	}

	/**
	 * Probes one class without throwing, so a second class of the same SDK can still be tried.
	 */
	private static boolean isClassPresent(String className) {
		try {
			return Class.forName(className) != null;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/**
	 * Logs the unknown type and yields null, which is what each unsupported branch of getAdapter
	 * returns.
	 */
	private static Adapter0 unsupportedAdapter(AdSageAggRation ration) {
		AdSageAggLog.i("Unsupported ration type: " + ration.type + "@[unknownAdNetwork]");
		return null;
	}

	/**
	 * Loads the named subclass and calls its (layout, ration, token) constructor. Any reflection
	 * failure, including an exception thrown inside the constructor, is swallowed, and the method
	 * returns null instead.
	 */
	private static Adapter0 createAdapter(String adapterClassName,
			AdSageLayout adSageLayout, AdSageAggRation ration, String token) {
		Adapter0 adapter = null;
		try {
			Class<?> adapterClass = Class.forName(adapterClassName);
			Constructor<?> adapterConstructor = adapterClass.getConstructor(
					AdSageLayout.class, AdSageAggRation.class, String.class);
			Object[] objs = { adSageLayout, ration, token};
			AdSageAggLog.d("adLayout :" + adSageLayout + "ration.key" + ration.key
					+ "ration.name" + ration.name);
			adapter = (Adapter0) adapterConstructor.newInstance(objs);
			AdSageAggLog.i("生成指定的Adapater","生成指定的Adapater");
		} catch (ClassNotFoundException e) {

		} catch (SecurityException e) {

		} catch (NoSuchMethodException e) {

		} catch (InvocationTargetException e) {

		} catch (IllegalAccessException e) {

		} catch (InstantiationException e) {

		}
		return adapter;
	}

	/**
	 * Returns null for an unknown type, for a network whose SDK class cannot be loaded, or when
	 * reflective construction fails. Callers must check for null; the static handle turns it into
	 * an exception.
	 */
	public static Adapter0 getAdapter(AdSageLayout adSageLayout,
			AdSageAggRation ration, String token) {
		Adapter0 adapter = null;
		try {
			// Types with no case below fall through to default and yield null: 17, 20 to 24, 26,
			// 29, anything above 32, and negatives.
			switch (ration.type) {
			// Type 0 needs no third-party SDK, so it is built without probing a class first.
			case 0:
				adapter = createAdapter(
						"com.jallatix.android.agg.adapter.Adapter00",
						adSageLayout, ration, token);
				break;
			case 1:
				try {
					if (Class.forName("com.google.ads.AdView") != null) {
						adapter = createAdapter(
								"com.jallatix.android.agg.adapter.Adapter01",
								adSageLayout, ration, token);
					} else {
						adapter = unsupportedAdapter(ration);
					}
				} catch (ClassNotFoundException e) {
					adapter = unsupportedAdapter(ration);
				}
				break;
			case 2:
				try {
					// The first probe does not throw, so if the first class is missing the second
					// one still decides. Only when both are absent does ClassNotFoundException
					// reach the catch below.
					if (isClassPresent("cn.domob.android.ads.DomobAdView")
							|| Class.forName("cn.domob.android.ads.DomobInterstitialAd") != null) {
						adapter = createAdapter(
								"com.jallatix.android.agg.adapter.Adapter02",
								adSageLayout, ration, token);
					} else {
						adapter = unsupportedAdapter(ration);
					}
				} catch (ClassNotFoundException e) {
					adapter = unsupportedAdapter(ration);
				}
				break;
			case 3:
				try {
					if (Class.forName("com.adwo.adsdk.AdwoAdView") != null) {
						adapter = createAdapter(
								"com.jallatix.android.agg.adapter.Adapter03",
								adSageLayout, ration, token);
					} else {
						adapter = unsupportedAdapter(ration);
					}
				} catch (ClassNotFoundException e) {
					adapter = unsupportedAdapter(ration);
				}
				break;
			case 4:
				try {
					if (Class.forName("cn.smartmad.ads.android.SMAdBannerView") != null) {
						adapter = createAdapter(
								"com.jallatix.android.agg.adapter.Adapter04",
								adSageLayout, ration, token);
					} else {
						adapter = unsupportedAdapter(ration);
					}
				} catch (ClassNotFoundException e) {
					adapter = unsupportedAdapter(ration);
				}
				break;
			case 5:
				try {
					if (Class.forName("com.vpon.adon.android.AdView") != null) {
						adapter = createAdapter(
								"com.jallatix.android.agg.adapter.Adapter05",
								adSageLayout, ration, token);
					} else {
						adapter = unsupportedAdapter(ration);
					}
				} catch (ClassNotFoundException e) {
					adapter = unsupportedAdapter(ration);
				}
				break;
			case 6:
				try {
					if (Class.forName("com.ixrilix.android.ads.views.AdView") != null) {
						adapter = createAdapter(
								"com.jallatix.android.agg.adapter.Adapter06",
								adSageLayout, ration, token);
					} else {
						adapter = unsupportedAdapter(ration);
					}
				} catch (ClassNotFoundException e) {
					adapter = unsupportedAdapter(ration);
				}
				break;
			case 7:
				try {
					if (Class.forName("com.inmobi.androidsdk.IMAdView") != null) {
						adapter = createAdapter(
								"com.jallatix.android.agg.adapter.Adapter07",
								adSageLayout, ration, token);
					} else {
						adapter = unsupportedAdapter(ration);
					}
				} catch (ClassNotFoundException e) {
					adapter = unsupportedAdapter(ration);
				}
				break;
			case 8:
				try {
					if (Class.forName("com.suizong.mobile.ads.AdView") != null) {
						adapter = createAdapter(
								"com.jallatix.android.agg.adapter.Adapter08",
								adSageLayout, ration, token);
					} else {
						adapter = unsupportedAdapter(ration);
					}
				} catch (ClassNotFoundException e) {
					adapter = unsupportedAdapter(ration);
				}
				break;
			case 9:
				try {
					if (Class.forName("com.tencent.exmobwin.banner.TAdView") != null) {
						adapter = createAdapter(
								"com.jallatix.android.agg.adapter.Adapter09",
								adSageLayout, ration, token);
					} else {
						adapter = unsupportedAdapter(ration);
					}
				} catch (ClassNotFoundException e) {
					adapter = unsupportedAdapter(ration);
				}
				break;
			case 10:
				try {
					if (Class.forName("net.youmi.android.banner.AdView") != null) {
						adapter = createAdapter(
								"com.jallatix.android.agg.adapter.Adapter10",
								adSageLayout, ration, token);
					} else {
						adapter = unsupportedAdapter(ration);
					}
				} catch (ClassNotFoundException e) {
					adapter = unsupportedAdapter(ration);
				}
				break;
			case 11:
				try {
					if (Class.forName("com.wiyun.ad.AdView") != null) {
						adapter = createAdapter(
								"com.jallatix.android.agg.adapter.Adapter11",
								adSageLayout, ration, token);
					} else {
						adapter = unsupportedAdapter(ration);
					}
				} catch (ClassNotFoundException e) {
					adapter = unsupportedAdapter(ration);
				}
				break;
			case 12:
				try {
					if (Class.forName("com.rrgame.sdk.RRGScreen") != null) {
						adapter = createAdapter(
								"com.jallatix.android.agg.adapter.Adapter12",
								adSageLayout, ration, token);
					} else {
						adapter = unsupportedAdapter(ration);
					}
				} catch (ClassNotFoundException e) {
					adapter = unsupportedAdapter(ration);
				}
				break;
			case 13:
				try {
					if (Class.forName("com.baidu.mobads.AdService") != null) {
						adapter = createAdapter(
								"com.jallatix.android.agg.adapter.Adapter13",
								adSageLayout, ration, token);
					} else {
						adapter = unsupportedAdapter(ration);
					}
				} catch (ClassNotFoundException e) {
					adapter = unsupportedAdapter(ration);
				}
				break;
			case 14:
				try {
					if (Class.forName("cn.casee.adsdk.CaseeAdView") != null) {
						adapter = createAdapter(
								"com.jallatix.android.agg.adapter.Adapter14",
								adSageLayout, ration, token);
					} else {
						adapter = unsupportedAdapter(ration);
					}
				} catch (ClassNotFoundException e) {
					adapter = unsupportedAdapter(ration);
				}
				break;
			case 15:
				try {
					if (Class.forName("com.millennialmedia.android.MMAdView") != null) {
						adapter = createAdapter(
								"com.jallatix.android.agg.adapter.Adapter15",
								adSageLayout, ration, token);
					} else {
						adapter = unsupportedAdapter(ration);
					}
				} catch (ClassNotFoundException e) {
					adapter = unsupportedAdapter(ration);
				}
				break;

			case 16:
				try {
					if (Class.forName("com.allyes.a3.sdk.widget.AdView") != null) {
						AdSageAggLog.e("ALLYES",
								"com.allyes.a3.sdk.widget.AdView");
						adapter = createAdapter(
								"com.jallatix.android.agg.adapter.Adapter16",
								adSageLayout, ration, token);
					} else {
						adapter = unsupportedAdapter(ration);
					}
				} catch (ClassNotFoundException e) {
					adapter = unsupportedAdapter(ration);
				}

				break;

			case 18:
				try {
					if (Class.forName("com.wooboo.adlib_android.WoobooAdView") != null) {
						adapter = createAdapter(
								"com.jallatix.android.agg.adapter.Adapter18",
								adSageLayout, ration, token);
					} else {
						adapter = unsupportedAdapter(ration);
					}
				} catch (ClassNotFoundException e) {
					adapter = unsupportedAdapter(ration);
				}
				break;

			case 19:
				try {
					if (Class.forName("com.fractalist.sdk.ad.view.FtadBannerView") != null) {
						adapter = createAdapter(
								"com.jallatix.android.agg.adapter.Adapter19",
								adSageLayout, ration, token);
					} else {
						adapter = unsupportedAdapter(ration);
					}
				} catch (ClassNotFoundException e) {
					adapter = unsupportedAdapter(ration);
				}
				break;
				
			case 25:
				try {
					if (Class.forName("net.miidi.ad.banner.AdsView") != null) {
						adapter = createAdapter(
								"com.jallatix.android.agg.adapter.Adapter25",
								adSageLayout, ration, token);
					} else {
						adapter = unsupportedAdapter(ration);
					}
				} catch (ClassNotFoundException e) {
					adapter = unsupportedAdapter(ration);
				}
				break;
			case 27:
				try {
					if (Class.forName("com.huawei.hiad.core.JuAdInit") != null) {
						AdSageAggLog.e("huawei",
								"com.huawei.hiad.core.JuAdView");
						adapter = createAdapter(
								"com.jallatix.android.agg.adapter.Adapter27",
								adSageLayout, ration, token);
					} else {
						adapter = unsupportedAdapter(ration);
					}
				} catch (ClassNotFoundException e) {
					adapter = unsupportedAdapter(ration);
				}
				break;
				
			case 28:
				try {
					if (Class.forName("com.qiang.escore.sdk.view.BannerView") != null) {
						adapter = createAdapter(
								"com.jallatix.android.agg.adapter.Adapter28YJF",
								adSageLayout, ration, token);
					} else {
						adapter = unsupportedAdapter(ration);
					}
				} catch (ClassNotFoundException e) {
					adapter = unsupportedAdapter(ration);
				}
				break;
			case 30:
				try {
					if (Class.forName("cn.aduu.android.AdView") != null) {
						adapter = createAdapter(
								"com.jallatix.android.agg.adapter.Adapter30",
								adSageLayout, ration, token);
					} else {
						adapter = unsupportedAdapter(ration);
					}
				} catch (ClassNotFoundException e) {
					adapter = unsupportedAdapter(ration);
				}
				break;
			case 31:
				try {
					if (Class.forName("com.bravator.sdk.WQAdView") != null) {
						adapter = createAdapter("com.jallatix.android.agg.adapter.Adapter31",
								adSageLayout, ration, token);
					} else {
						adapter = unsupportedAdapter(ration);
					}
				} catch (ClassNotFoundException e) {
					adapter = unsupportedAdapter(ration);
				}
				break;
			case 32:
				try {
					if (Class.forName("cn.guomob.android.GuomobAdView") != null) {
						adapter = createAdapter("com.jallatix.android.agg.adapter.Adapter32",
								adSageLayout, ration, token);
					} else {
						adapter = unsupportedAdapter(ration);
					}
				} catch (ClassNotFoundException e) {
					adapter = unsupportedAdapter(ration);
				}
				break;
			default:
				adapter = unsupportedAdapter(ration);
			}
		} catch (VerifyError e) {
			adapter = unsupportedAdapter(ration);
		}

		return adapter;
	}
	
	private static ArrayList<Integer> networkTypes = null;

	/**
	 * Returns the static networkTypes list itself rather than a copy; it starts out null.
	 */
	public static ArrayList<Integer> getArrNetworkType() {
		return networkTypes;
	}

	/**
	 * Lists one ration for each network usable in this build. Type 0 is always included; every
	 * other type is added only if its SDK class loads. Only the type field is set, and all other
	 * ration fields keep their defaults.
	 */
	public static List<AdSageAggRation> getLocalTotalNetwork() {
		List<AdSageAggRation> rations = new ArrayList<AdSageAggRation>();
		AdSageAggRation ration = new AdSageAggRation();
		ration.type = 0;
		rations.add(ration);

		// Each probe sits in its own try block, so a missing SDK skips only its own entry.
		try {
			if (Class.forName("com.google.ads.AdView") != null) {
				ration = new AdSageAggRation();
				ration.type = 1;
				rations.add(ration);
			}
		} catch (ClassNotFoundException e) {
		}

		try {
			if (isClassPresent("cn.domob.android.ads.DomobAdView") || Class.forName("cn.domob.android.ads.DomobInterstitialAd") != null) {
				ration = new AdSageAggRation();
				ration.type = 2;
				rations.add(ration);
			}
		} catch (ClassNotFoundException e) {
		} catch (ExceptionInInitializerError e) {
			Log.e("cn.domob.android.ads.DomobAdView", "DomobAdView初始化失败");
		} catch (LinkageError e) {
			Log.e("cn.domob.android.ads.DomobAdView", "DomobAdView初始化失败");
		}

		try {
			if (Class.forName("com.adwo.adsdk.AdwoAdView") != null) {
				ration = new AdSageAggRation();
				ration.type = 3;
				rations.add(ration);
			}
		} catch (ClassNotFoundException e) {
		} catch (ExceptionInInitializerError e) {
			Log.e("com.adwo.adsdk.AdwoAdView", "AdwoAdView初始化失败");
		} catch (LinkageError e) {
			Log.e("com.adwo.adsdk.AdwoAdView", "AdwoAdView初始化失败");
		}
		// The list order follows these blocks, not the type numbers. Type 6 comes before 4 and 5,
		// and the list ends with 27, 16, 30, 12, 31, 32 and 28 in that order.
		try {
			if (Class.forName("com.ixrilix.android.ads.views.AdView") != null) {
				ration = new AdSageAggRation();
				ration.type = 6;
				rations.add(ration);
			}
		} catch (ClassNotFoundException e) {
		}
		try {
			if (Class.forName("cn.smartmad.ads.android.SMAdBannerView") != null) {
				ration = new AdSageAggRation();
				ration.type = 4;
				rations.add(ration);
			}
		} catch (ClassNotFoundException e) {
		}

		try {
			if (Class.forName("com.vpon.adon.android.AdView") != null) {
				ration = new AdSageAggRation();
				ration.type = 5;
				rations.add(ration);
			}
		} catch (ClassNotFoundException e) {
		}
		try {
			if (Class.forName("com.inmobi.androidsdk.IMAdView") != null) {
				ration = new AdSageAggRation();
				ration.type = 7;
				rations.add(ration);
			}
		} catch (ClassNotFoundException e) {
		}
		try {
			if (Class.forName("com.suizong.mobile.ads.AdView") != null) {
				ration = new AdSageAggRation();
				ration.type = 8;
				rations.add(ration);
			}
		} catch (ClassNotFoundException e) {
		}
		try {
			if (Class.forName("com.tencent.exmobwin.banner.TAdView") != null) {
				ration = new AdSageAggRation();
				ration.type = 9;
				rations.add(ration);
			}
		} catch (ClassNotFoundException e) {
		}
		try {
			if (Class.forName("net.youmi.android.banner.AdView") != null) {
				ration = new AdSageAggRation();
				ration.type = 10;
				rations.add(ration);
			}
		} catch (ClassNotFoundException e) {
		}
		try {
			if (Class.forName("com.wiyun.ad.AdView") != null) {
				ration = new AdSageAggRation();
				ration.type = 11;
				rations.add(ration);
			}
		} catch (ClassNotFoundException e) {
		}
		try {
			if (Class.forName("com.baidu.mobads.AdService") != null) {
				ration = new AdSageAggRation();
				ration.type = 13;
				rations.add(ration);
			}
		} catch (ClassNotFoundException e) {
		}
		try {
			if (Class.forName("cn.casee.adsdk.CaseeAdView") != null) {
				ration = new AdSageAggRation();
				ration.type = 14;
				rations.add(ration);
			}
		} catch (ClassNotFoundException e) {
		}
		try {
			if (Class.forName("com.millennialmedia.android.MMAdView") != null) {
				ration = new AdSageAggRation();
				ration.type = 15;
				rations.add(ration);
			}
		} catch (ClassNotFoundException e) {
		}
		try {
			if (Class.forName("com.wooboo.adlib_android.WoobooAdView") != null) {
				ration = new AdSageAggRation();
				ration.type = 18;
				rations.add(ration);
			}
		} catch (ClassNotFoundException e) {
		}
		try {
			if (Class.forName("com.fractalist.sdk.ad.view.FtadBannerView") != null) {
				ration = new AdSageAggRation();
				ration.type = 19;
				rations.add(ration);
			}
		} catch (ClassNotFoundException e) {
		}
		try {
			if (Class.forName("net.miidi.ad.banner.AdsView") != null) {
				ration = new AdSageAggRation();
				ration.type = 25;
				rations.add(ration);
			}
		} catch (ClassNotFoundException e) {
		}
		try {
			if (Class.forName("com.huawei.hiad.core.JuAdView") != null) {
				AdSageAggLog.e("doll", "com.huawei.hiad.core.JuAdView");
				ration = new AdSageAggRation();
				ration.type = 27;
				rations.add(ration);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		try {
			if (Class.forName("com.allyes.a3.sdk.widget.AdView") != null) {
				AdSageAggLog.e("doll", "com.allyes.a3.sdk.widget.AdView");
				ration = new AdSageAggRation();
				ration.type = 16;
				rations.add(ration);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		try {
			if (Class.forName("cn.aduu.android.AdView") != null) {
				ration = new AdSageAggRation();
				ration.type = 30;
				rations.add(ration);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		try {
			if (Class.forName("com.rrgame.sdk.RRGScreen") != null) {
				ration = new AdSageAggRation();
				ration.type = 12;
				rations.add(ration);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		try {
			if (Class.forName("com.bravator.sdk.WQAdView") != null) {
				ration = new AdSageAggRation();
				ration.type = 31;
				rations.add(ration);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		try {
			if (Class.forName("cn.guomob.android.GuomobAdView") != null) {
				ration = new AdSageAggRation();
				ration.type = 32;
				rations.add(ration);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		try {
			if (Class.forName("com.qiang.escore.sdk.view.BannerView") != null) {
				ration = new AdSageAggRation();
				ration.type = 28;
				rations.add(ration);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return rations;
	}

	/**
	 * Throws when getAdapter returns null. Otherwise it always returns the adapter, whether or not
	 * the request was actually started.
	 */
	public static Adapter0 handle(AdSageLayout adSageLayout,
			AdSageAggRation ration, String token) throws Exception {

		Adapter0 adapter = Adapter0.getAdapter(adSageLayout, ration, token);
		if (adapter == null) {
			throw new Exception("Invalid adapter");
		} else {
			AdSageAggLog.d("adapter生成 ;@handle");
			// The request is marked pending before handle() runs, so a receive or timeout that
			// arrives during the request sees it as pending.
			adapter.requestPending = true;
			AdSageLayout adSageLayout2 = adapter.layoutRef.get();
			// If the layout or its activity is gone, the adapter is returned without starting a
			// request, and requestPending stays true.
			if (adSageLayout2 == null) {
				return adapter;
			}
			if (adSageLayout2.getActivityReference().get() == null) {
				return adapter;
			}
			try {
				adapter.handle();
			} catch (Exception e) {
				int displayType = adapter.getDisplayType(adSageLayout2);
				AdSageAggTrackService.pushAdRequestTrack(adSageLayout2
						.getPublishId(), adapter.token, displayType,
						adapter.ration.type);

			}
			return adapter;
		}
	}

	/**
	 * Idempotent: a timer that was already cancelled or never started is skipped.
	 */
	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Delay is in milliseconds, e.g. 8 seconds gives 8000. The task runs on the timer's own
	 * thread, and the timer thread is not a daemon; it hands the failure to the UI thread, where
	 * an ad's answer is handled too, and only a request still pending fails.
	 */
	protected final void startTimeout(int timeoutSeconds)
	{
		timer = new Timer(false);
		// The delay timeoutSeconds * 1000 is int arithmetic, so 30 gives 30000 ms and 0 fires at
		// once. Values above 2147483 seconds overflow to a negative delay, which Timer.schedule
		// rejects with IllegalArgumentException.
		timer.schedule(new TimerTask() {
			private final int seconds = timeoutSeconds;

			@Override
			public void run() {
				// Posts through the strong layout field, so the post does not depend on the weak
				// reference still being set.
				layout.post(new Runnable() {
					public void run() {
						handleFailure();
					}
				});
				AdSageAggLog.d("超时时间=======" + seconds);

			}
		}, timeoutSeconds * 1000);
	}

	/**
	 * Steps run in this order: clear the pending flag, stop the timer, track the failure, run the
	 * subclass cancel hook, tear down the ad view, then ask the layout for a rollover.
	 */
	protected final void handleRequestFailure() {
		AdSageAggLog.w("广告请求超时或失败 @adapterCancelHandle");
		requestPending = false;
		cancelTimer();
		trackOnFailedToReceiveAd();
		// The base version does nothing; subclasses can override it to stop their SDK request.
		this.cancelHandle();
		AdSageAggLog.d("test", ration.type + "===========" + ration.requestTime);

		adapterWillDestroy();
		AdSageLayout adSageLayout = this.layoutRef.get();
		if (adSageLayout != null) {
			adSageLayout.getActivityReference().get();
			// Splash layouts get no rollover task; every other size asks the layout for a
			// replacement.
			if (adSageLayout.getAdSageSize() != AdSageSize.AdSageSize_SplashScreen) {
				AdSageAggLog.d("广告请求超时，准备申请补余，@adapterCancelHandle");
				adSageLayout.addRollOverTask();
			}
		}
	}

	/**
	 * Returns the shorter screen side whatever the orientation. For example, 1080x1920 and
	 * 1920x1080 both give 1080; for equal sides the height is returned, which is the same value.
	 */
	public int getAdMaxWidth()
	{
		int deviceScreenWidth = JallaTixDeviceInfo.screenWidth;
		int deviceScreenHeight = JallaTixDeviceInfo.screenHeight;
		int likeAdSageSize = deviceScreenWidth;
		if (deviceScreenWidth < deviceScreenHeight) {
			likeAdSageSize = deviceScreenWidth;
		} else {
			likeAdSageSize = deviceScreenHeight;
		}
		AdSageAggLog.i("当前屏幕分辨率：", deviceScreenWidth + "X"
				+ deviceScreenHeight);
		return likeAdSageSize;

	}

	/**
	 * Returns the logical density scale from the layout's current resources, for example 1.5 when
	 * the screen has 1.5 pixels per density-independent pixel.
	 */
	public float getDensity(AdSageLayout layout) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = layout.getResources().getDisplayMetrics();
		float density = dm.density; // 屏幕密度（0.75 / 1.0 / 1.5）
		int densityDpi = dm.densityDpi;
		AdSageAggLog.i("当前屏幕密度为：" + "density=" + density);
		return density;
	}

	/**
	 * Maps the layout size to a tracking code: interstitial or full screen gives 1, splash gives
	 * 2, and any other size or a null layout gives 0.
	 */
	public int getDisplayType(AdSageLayout adSageLayout) {
		int displayType = 1;
		if (adSageLayout != null) {
			if (adSageLayout.getAdSageSize() == AdSageSize.AdSageSize_Interstitial
					|| adSageLayout.getAdSageSize() == AdSageSize.AdSageSize_FullScreen) {
				displayType = 1;
			} else if (adSageLayout.getAdSageSize() == AdSageSize.AdSageSize_SplashScreen) {
				displayType = 2;
			} else {
				displayType = 0;
			}
		} else {
			displayType = 0;
		}
		return displayType;
	}

	/**
	 * Hook that handleRequestFailure calls; the base version does nothing.
	 */
	protected void cancelHandle() {

	}

	/**
	 * Any orientation other than landscape, including portrait and undefined, counts as portrait
	 * and returns true.
	 */
	public Boolean getOrientation(AdSageLayout adSageLayout) {
		Boolean isPortrait = true;
		if (adSageLayout.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isPortrait = false;
			AdSageAggLog.i("当前屏幕方向为：" + "横屏" + portrait);
		} else {
			isPortrait = true;
			AdSageAggLog.i("当前屏幕方向为：" + "竖屏" + portrait);
		}
		return isPortrait;
	}

	/**
	 * The first failure runs the full failure path. A failure after the request already ended only
	 * records another failure track, without rollover or teardown.
	 */
	protected final void handleFailure() {
		if (requestPending) {
			requestPending = false;
			handleRequestFailure();
		} else {
			trackOnFailedToReceiveAd();
		}
	}

	/**
	 * The first receive closes the round: it cancels the timer, tracks and notifies, shows the
	 * view and starts the next rotation. Later receives from the same adapter only re-enable
	 * clicks, track and notify.
	 */
	protected final void handleReceiveAd() {
		AdSageLayout adSageLayout = layoutRef.get();
		AdSageSize adSageSize = adSageLayout != null ? adSageLayout.getAdSageSize() : null;
		if (requestPending) {
			requestPending = false;
			AdSageAggLog.w("广告请求成功", "onAdapterReceiveAd");

			cancelTimer();
			// If the layout is gone by the first receive, the timer is still cancelled and the
			// request closed, but there is no tracking, notification or rotation.
			if (adSageLayout == null) {
				return;
			}
			trackOnReceiveAd();
			trackAggOnReceiveAd();
			notifyOnReceiveAd();
			// Types 13 and 7 do not have adView posted into the layout here.
			if (ration.type != 13 && ration.type != 7) {
				 adSageLayout.getHandler().post(new AdSageLayout.ViewAdRunnable(adSageLayout, adView));
				  AdSageAggLog.d("常规切换================================");
			}

			AdSageAggLog.d("广告第一次接收成功,视为本轮切换结束，启动下一轮切换，@[onAdapterReceiveAd]");
			AdSageAggLog
					.i("@@@@@@@@@@@@@@@@@@@@@一次正式切换结束@@@@@@@@@@@@@@@@@@@");
			adSageLayout.tryNextRotate();
		} else {
			if (adSageLayout != null) {
				adSageLayout.setIsCanClick(true);
			}
			trackOnReceiveAd();
			notifyOnReceiveAd();
		}
		// For banner sizes only, and not for types 14 or 10, the banner is closed once per layout.
		// Setting isShowBtn stops later receives from closing it again.
		if (adSageLayout != null
				&& ration.type != 14 && ration.type != 10
				&& adSageSize != AdSageSize.AdSageSize_FullScreen
				&& adSageSize != AdSageSize.AdSageSize_Interstitial
				&& adSageSize != AdSageSize.AdSageSize_SplashScreen
				&& !adSageLayout.isShowBtn) {
			adSageLayout.closeBannerAd(adSageLayout);
			adSageLayout.isShowBtn = true;
		}
	}

	/**
	 * Like handleReceiveAd but for full-screen ads. Only the first receive cancels the timer and
	 * rotates, and rotation happens before the tracking pushes and the listener call. Later
	 * receives only track and notify.
	 */
	protected final void handleFullAdReceived() {
		if (requestPending) {
			requestPending = false;
			cancelTimer();
			AdSageLayout layout = layoutRef.get();
			if (layout != null)
				layout.tryNextRotate();
			trackRequest4FullAd();
			trackAggrequest4FullAd();
			notifyOnReceiveFullScreenAd();

			AdSageAggLog.d("全屏广告接收成功,视为本轮切换结束，启动下一轮切换，@[onAdapterReceiveAd]");
			AdSageAggLog.i("@@@@@@@@@@@@@@@@@@@@@一次正式切换结束@@@@@@@@@@@@@@@@@@@");
		} else {
			trackRequest4FullAd();
			trackAggrequest4FullAd();
			notifyOnReceiveFullScreenAd();
		}
	}
	public void setAggToken(String aggToken) {
		this.aggToken = aggToken;
	}
	/**
	 * Each notify method re-reads the weak layout and does nothing when either the layout or its
	 * listener is gone.
	 */
	protected final void notifySplashLoadFailed() {
		AdSageLayout layout = layoutRef.get();
		if (layout != null && layout.getAdListener() != null) {
			layout.getAdListener().onSplashLoadFailed();
		}
	}
	protected final void notifySplashDismissScreen() {
		AdSageLayout layout = layoutRef.get();
		if (layout != null && layout.getAdListener() != null) {
			AdSageAggLog.d("点击广告弹出的新activity已收起，通知listener @[notifyOnDismissScreen]");
			layout.getAdListener().onSplshScreenDismissScreen();
		}
	}

	protected final void notifySplashNoReady() {
		AdSageLayout layout = layoutRef.get();

		if (layout != null && layout.getAdListener() != null) {
			layout.getAdListener().onSplshScreenNoReady();
		}
	}

	protected final void notifyFullScreenReady() {
		AdSageLayout layout = layoutRef.get();

		if (layout != null && layout.getAdListener() != null) {
			layout.getAdListener().onFullScreenReadyed();
		}
	}

	private void notifyOnReceiveAd() {
		AdSageLayout layout = layoutRef.get();
		if (layout != null && layout.getAdListener() != null) {
			AdSageAggLog.d("[notifyOnReceiveAd]获取广告成功，通知listener");
			layout.getAdListener().onReceiveAd();
		}
	}

	private void notifyOnReceiveFullScreenAd() {
		AdSageLayout layout = layoutRef.get();
		if (layout != null && layout.getAdListener() != null) {
			AdSageAggLog.d("获取全屏广告成功，通知listener @[notifyOnReceiveFullScreenAd]");
			layout.getAdListener().onReceiveFullScreenAd();
		}
	}

	protected final void notifyPresentScreen() {
		AdSageLayout layout = layoutRef.get();
		if (layout != null && layout.getAdListener() != null) {
			AdSageAggLog.d("点击广告后弹出新activity，通知listener @[notifyOnPresentScreen]");
			layout.getAdListener().onPresentScreen();

		}
	}

	protected final void notifyDismissScreen() {
		AdSageLayout layout = layoutRef.get();
		if (layout != null && layout.getAdListener() != null) {
			AdSageAggLog.d("点击广告弹出的新activity已收起，通知listener @[notifyOnDismissScreen]");
			layout.getAdListener().onDismissScreen();
		}
	}

	/**
	 * Pushes an aggregate impression without the network type. getDisplayType runs before the null
	 * check and returns 0 for a null layout, but nothing is pushed in that case.
	 */
	public void trackAggimpression4FullAd() {
		AdSageLayout adSageLayout = layoutRef.get();
		int displayType = this.getDisplayType(adSageLayout);
		if (adSageLayout != null) {
			AdSageAggTrackService.pushAggImpressionTrack(adSageLayout
					.getPublishId(), token, displayType);
		}
	}

	/**
	 * Records the per-network impression first, then the aggregate one.
	 */
	public void trackAggimpression4FullScreenAd() {
		trackImpression4FullAd();
		this.trackAggimpression4FullAd();
	}

	public void trackAggrequest4FullAd() {
		AdSageLayout adSageLayout = layoutRef.get();
		int displayType = this.getDisplayType(adSageLayout);
		if (adSageLayout != null) {
			AdSageAggTrackService.pushAggRequestTrack(adSageLayout
					.getPublishId(), token, displayType);
		}
	}

	/**
	 * Records a failure as an aggregate request track, the same push that trackAggrequest4FullAd
	 * makes.
	 */
	public void trackAggOnFailedToReceiveAd() {
		AdSageLayout adSageLayout = layoutRef.get();
		if (adSageLayout != null) {
			int displayType = this.getDisplayType(adSageLayout);
			AdSageAggTrackService.pushAggRequestTrack(adSageLayout
					.getPublishId(), token, displayType);
		}
	}

	/**
	 * At aggregate level a received ad counts as both a request and an impression.
	 */
	public void trackAggOnReceiveAd() {
		AdSageLayout adSageLayout = layoutRef.get();
		if (adSageLayout != null) {
			int displayType = this.getDisplayType(adSageLayout);
			AdSageAggTrackService.pushAggRequestTrack(adSageLayout
					.getPublishId(), token, displayType);
			AdSageAggTrackService.pushAggImpressionTrack(adSageLayout
					.getPublishId(), token, displayType);
		}
	}

	/**
	 * The per-network track methods from here on pass ration.type, unlike the trackAgg methods,
	 * and each one skips silently when the layout is gone.
	 */
	public void trackImpression4FullAd() {
		AdSageLayout adSageLayout = layoutRef.get();
		if (adSageLayout != null) {
			int displayType = this.getDisplayType(adSageLayout);
			AdSageAggTrackService.pushAdImpressionTrack(adSageLayout
					.getPublishId(), token, displayType, ration.type);
		}
	}

	public void trackOnClickAd() {
		AdSageLayout adSageLayout = layoutRef.get();
		if (adSageLayout != null) {
			int displayType = this.getDisplayType(adSageLayout);
			AdSageAggTrackService.pushAdClickTrack(
					adSageLayout.getPublishId(), token, displayType, ration.type);
		}
	}

	/**
	 * Pushes the same per-network request track as trackRequest4FullAd; no separate failure event
	 * is sent.
	 */
	public void trackOnFailedToReceiveAd() {
		AdSageLayout adSageLayout = layoutRef.get();
		if (adSageLayout != null) {
			int displayType = this.getDisplayType(adSageLayout);
			AdSageAggTrackService.pushAdRequestTrack(
					adSageLayout.getPublishId(), token, displayType, ration.type);
		}
	}

	/**
	 * A received ad is pushed as both a request and an impression for this network.
	 */
	public void trackOnReceiveAd() {
		AdSageLayout adSageLayout = layoutRef.get();
		if (adSageLayout != null) {
			int displayType = this.getDisplayType(adSageLayout);
			AdSageAggTrackService.pushAdRequestTrack(
					adSageLayout.getPublishId(), token, displayType, ration.type);
			AdSageAggTrackService.pushAdImpressionTrack(adSageLayout
					.getPublishId(), token, displayType, ration.type);
		}
	}

	public void trackRequest4FullAd() {
		AdSageLayout adSageLayout = layoutRef.get();
		if (adSageLayout != null) {
			int displayType = this.getDisplayType(adSageLayout);
			AdSageAggTrackService.pushAdRequestTrack(
					adSageLayout.getPublishId(), token, displayType, ration.type);
		}
	}

	/**
	 * Clearing adView after destroyView makes a second call a no-op, so handleRequestFailure and
	 * other callers can each call this safely.
	 */
	public final void adapterWillDestroy() {
		AdSageAggLog.i("准备销毁Adapter @adapterWillDestroy");
		if (this.adView != null) {
			destroyView();
			adView = null;
		}
	}

	public AdSageAggRation getRation() {
		return ration;
	}

	public String getToken() {
		return token;
	}

	/**
	 * Goes straight to handleRequestFailure without checking requestPending, unlike handleFailure.
	 * It therefore runs the full failure path, including rollover, even after a result has
	 * arrived.
	 */
	protected final void onTimeout() {
		handleRequestFailure();
	}
}
