/*
 * Hosts ads from several ad networks inside a RelativeLayout and drives the selection cycle for
 * banner, full-screen, interstitial and splash placements. Configuration arrives through
 * onReceiveConfigChanged. Window focus, resumeAd or a new config call tryStartRotate, which
 * schedules a RotateRunnable on JallaTixTaskModule. Each round copies the platform list, asks the
 * DE service for a network and falls back to a weighted local pick. HandleAdRunnable then builds
 * the adapter on the UI handler, and any failure moves on to rollOver, which works through the
 * sorted copy until nothing is left. rotateStatus, the two masks and the copied list are state
 * shared by the background tasks and the UI thread.
 */
package com.jallatix.android.agg.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.domob.android.ads.DomobRTSplashAd;
import cn.domob.android.ads.DomobSplashAd;

import com.jallatix.android.JallaTixConfigureModule;
import com.jallatix.android.JallaTixDeviceInfo;
import com.jallatix.android.JallaTixTask;
import com.jallatix.android.JallaTixTaskModule;
import com.jallatix.android.agg.adapter.Adapter0;
import com.jallatix.android.agg.bean.AdSageAggAnimation;
import com.jallatix.android.agg.bean.AdSageAggDeVo;
import com.jallatix.android.agg.bean.AdSageAggExtra;
import com.jallatix.android.agg.bean.AdSageAggRation;
import com.jallatix.android.agg.service.AdSageAggDeService;
import com.jallatix.android.agg.utils.AdSageAggADUtils;
import com.jallatix.android.agg.utils.AdSageAggConstants;
import com.jallatix.android.agg.utils.AdSageAggLog;
import com.jallatix.android.agg.utils.AdSageAggUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.params.HttpConnectionParams;

/**
 * 广告容器。<br/>
 * 使用MobiSageTaskModule进行耗时操作。<br/>
 * 耗时操作结束后使用handler.post(runnable)执行UI操作。
 */
@SuppressLint("NewApi")
public class AdSageLayout extends RelativeLayout{
    /**
     * Tag used by the layout's own log calls; several of the nested tasks pass their own tags
     * instead.
     */
    private String logTag = "AdSageLayout";
    /** 主流程状态的枚举，标识流程所处状态。 */
    private static enum RotateStatus {
        //停止状态：初始状态，或例行检查失败后的终止状态。
        RotateStatus_Stop,
        //运行状态：轮换或网络检查任务已被安排。
        RotateStatus_Running,
        //等待下回合执行的状态。
        RotateStatus_WaitingForNextRotate,
        //回合内暂停状态：回合内检查网络时例行检查失败。
        RotateStatus_StopInRotate,
        //结束状态：全屏、插屏、开屏广告的回合结束。
        RotateStatus_End
    }
    /** 标识主流程状态的变量 */
    private RotateStatus rotateStatus = RotateStatus.RotateStatus_Stop;
    /** 标识主流程是否暂停的变量 */
    private boolean isPaused = false;
    /** 标识主流程是否需要停止的变量，一旦被置位不会变回false。 */
    private boolean isStopped = false;
    
    /** 引用的上下文容器 */
    private WeakReference<Activity> activityRef = null;
    /** 客户的发布id */
    private String publishId = null;
    /** 当前广告的adapter */
    public Adapter0 curAdapter = null;
    /** 下一个广告的adapter */
    public Adapter0 nextAdapter = null;
    /** 服务器下发的附加配置 */
    public AdSageAggExtra extra = null;
    /** 在回合中被调度使用的平台 */
    AdSageAggRation nextRation = null;
    /** 当前UI的主线程handle */
    private Handler handler = null;
    /**
     * Receives the messageRequest that every DE attempt sends with a requestDelayMs delay. When it
     * fires and neither splash object has been set, the placement is reported as not ready. It is
     * created in the constructor, so it runs on that thread's looper.
     */
    private Handler messageHandler = null;
    /** 当前对象拿到的平台设定 */
    private List<AdSageAggRation> rationList = null;
    /** rotate流程中复制的用于调度的平台设定 */
    private List<AdSageAggRation> copiedRationList = null;
    /** 本回合参与调度的平台mask */
    private long totalNetworkMask = 0;
    /** 本回合请求失败的平台mask */
    private long errNetworkMask = 0;
    /** 本回合的总权重 */
    private double totalWeight = 0;
    /** 请求token */
    private String requestToken = null;
    /** 本回合的聚合token */
    private String aggToken = null;
    /** 点击优化：值为true，说明本回合剔除了上一回合展示的平台。 */
    private boolean isClickOptimized = false;
    /** 点击优化：本回合被剔除的平台type。 */
    private int removedNetworkType=-1;
    /** 值为true时，补余阶段需要剔除mobisage */
    private boolean needRemoveJallatix = false;

    /**
     * Allows one click track per shown ad. pushSubView sets it to true and trackClick clears it
     * after sending, so later taps on the same ad only reach the listener.
     */
    public boolean isCanClick = false;
    /** 广告事件监听器 */
    AdSageListener adListener = null;
    
    FrameLayout.LayoutParams fullScreenParams = null;//绘制关闭时间位置参数
    FrameLayout.LayoutParams closeButtonParams = null;//绘制关闭按钮位置参数
    RelativeLayout.LayoutParams alternateLayoutParams = null;
    RelativeLayout.LayoutParams secondaryLayoutParams = null;
    
    /**
     * messageHandler treats the splash placement as not ready while both this and rtSplashAd are
     * null; closeDomobSplashAd closes and clears both.
     */
    public DomobSplashAd splashAd = null;//多盟普通开屏广告
    public DomobRTSplashAd rtSplashAd = null;//多盟实时渲染开屏广告
    
    /**
     * The two what codes for messageHandler. Both lead to the same not-ready check for splash
     * placements.
     */
    private final int messageRequest = 1;
    private final int messageTimeout = 2;
    /**
     * Static, so one button is shared by every AdSageLayout; each closeBannerAd call replaces it
     * with a new one.
     */
    public static ImageButton btnClose;
    AdSageSize adSageSize = null;//广告请求类型
    
    /** 显示广告时，是否需要增加关闭按钮 */
    public boolean isShowBtn = false;
    /** 是否允许请求多盟实时渲染开屏广告 */
    private boolean domobIsRtSplash = true;
    private DomobSplashAd.DomobSplashMode splashMode;
    /** 开屏广告未就绪通知的延迟时间（毫秒） */
    private final int requestDelayMs = 3000;
    /** 开屏广告本地是否有安放点的数据  */
    public Boolean mIsCanReadOffLineConfigFile = false;
    /** 值为true表示当前全屏广告已准备好 */
    public Boolean isReadyedFullScreenAd = false;
    /** 值为true表示当前全屏广告补余失败结束 */
    public Boolean isFullAdRolloverEndFail = false;
    
    /**
     * 聚合安放点生成框
     * @param activity 容器activity
     * @param publishId 发布id
     */
    public AdSageLayout(Activity activity, String publishId){
        // Delegates with the Auto size, which the three-argument constructor also uses when size
        // is null.
        this(activity, publishId, AdSageSize.AdSageSize_Auto);
    }

    /**
     * 聚合安放点生成框
     * @param activity 容器activity
     * @param publishId 发布id
     * @param size 安放点类型值
     */
    public AdSageLayout(Activity activity, String publishId, final AdSageSize size){
        super(activity);
        Log.i("当前聚合版本     ：", "L-2.2.4");
        // The do/while(false) lets each failed argument check break out early. With a null
        // activity or an empty publishId the view still exists, but activityRef, handler and
        // messageHandler stay null and the layout is not registered with AdSageManager.
        do {
            if (activity == null) {
                AdSageAggLog.e("[check] 参数activity不应为空", logTag);
                break;
            }
            if (TextUtils.isEmpty(publishId)) {
                AdSageAggLog.e("[check] 参数publishId不应为空", logTag);
                break;
            }
            if (size == null) {
                AdSageAggLog.i("[check] 参数adSageViewSizeType为空，默认使用AdSageViewSize_Auto", logTag);
            }            
            activityRef = new WeakReference<Activity>(activity);
            // The trimmed id is kept here and also written to the static
            // AdSageAggConstants.Publish_Id, so the layout constructed most recently decides that
            // shared value.
            this.publishId = publishId.trim();
            // A null size was only logged above and is replaced by Auto here; the final size
            // parameter captured by messageHandler keeps the raw value.
            adSageSize = (size!=null)?size:AdSageSize.AdSageSize_Auto;

            AdSageAggConstants.Publish_Id = this.publishId;
            // Handler bound to the constructing thread's looper. Rotate and rollover post
            // HandleAdRunnable through it, so adapters are built on that thread, and getHandler
            // returns it.
            handler = new Handler(); 
            
            //开屏广告未就绪时通知监听器
            messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                    // Sent before every DE request. If no splash object exists once the delay has
                    // passed, the listener gets onSplshScreenNoReady.
                    case messageRequest:
                        if(size==AdSageSize.AdSageSize_SplashScreen){            
                            if ( splashAd == null && rtSplashAd == null) {
                                /**本地数据缓存文件无开屏安放点 */
                                if(nextRation==null){
                                    // No platform was chosen for this splash placement, so the
                                    // offline-config flag is cleared as well.
                                    mIsCanReadOffLineConfigFile = false;
                                }
                                if (adListener !=null) {
                                    adListener.onSplshScreenNoReady();
                                }
                            }
                        }
                        break;
                    // Handled exactly like messageRequest.
                    case messageTimeout:
                        if(size==AdSageSize.AdSageSize_SplashScreen){ 
                            if ( splashAd == null &&  rtSplashAd == null) {
                                /**本地数据缓存文件无开屏安放点 */
                                if(nextRation==null){
                                    mIsCanReadOffLineConfigFile = false;
                                }
                                if (adListener !=null) {
                                    adListener.onSplshScreenNoReady();
                                }
                            } 
                        }
                        break;
                    }
                }
            };
            

            // Initializes the singleton AdSageManager with the activity and registers this layout
            // with it; destroy removes the registration again.
            AdSageManager.getInstance().initAggManager(activity).addLayout(this);
            // Records whether an offline config exists for this id; the splash not-ready path
            // above may clear the flag later.
            mIsCanReadOffLineConfigFile = AdSageManager.hasOfflineConfig(activity,publishId);
            AdSageAggLog.d("[init] layout构造完毕，准备结束对主线程的占用", logTag);
            AdSageAggLog.d("[init] ", "mIsCanReadOffLineConfigFile="+mIsCanReadOffLineConfigFile);
        } while (false);
    }
    
    /**
     * 复制聚合的rationList，提供rotate的平台列表使用
     * @param rationList
     */
    private static List<AdSageAggRation> copyRationList(List<AdSageAggRation> rationList){
        // Builds a new list of fresh AdSageAggRation objects filled by injectTo. A round can then
        // zero weights, change priorities and remove entries without touching the source objects.
        // A null source list throws in the for-each.
        List<AdSageAggRation> copied = new ArrayList<AdSageAggRation>();
        for (AdSageAggRation tmp1 : rationList) {
            AdSageAggRation tmp2 = new AdSageAggRation();
            tmp1.injectTo(tmp2);
            copied.add(tmp2);
        }
        return copied;
    }
    
    /**
     * 尝试启动回合，check当前rotateStatus
     */
    private void tryStartRotate(){
        AdSageAggLog.i("[try start] 尝试启动轮换流程", "tryStartRotate");
        // Only the two stopped states restart anything: Stop starts a new round at once, and
        // StopInRotate resumes with an immediate network check. In Running, WaitingForNextRotate
        // or End a call schedules nothing, so repeated focus changes do not stack tasks.
        if (rotateStatus == RotateStatus.RotateStatus_Stop) {
            AdSageAggLog.d("[try start] "+this.hashCode() + ":主流程的状态为（轮换暂停），准备启动主流程", "tryStartRotate");
            addRotateTask(true);
        }else if (rotateStatus == RotateStatus.RotateStatus_StopInRotate) {
            AdSageAggLog.d("[try start] "+this.hashCode() + ":主流程的状态为（回合内暂停，目前唯一可能是回合内检查网络状态时被暂停），准备恢复该轮换回合", "tryStartRotate");
            addCheckNetworkTask(0);
        }
    }
    /**
     * 过滤掉不支持当前广告尺寸的平台
     * @param newRationList
     * @return
     */
    private List<AdSageAggRation> filterByViewSize(List<AdSageAggRation> newRationList){
        // Builds an adapter for each ration only to ask whether it supports adSageSize; rations
        // whose adapter comes back null are dropped. A null input yields an empty list, not null.
        List<AdSageAggRation> list = new ArrayList<AdSageAggRation>();
        if (newRationList != null){
            for (AdSageAggRation r : newRationList){
                Adapter0 a = Adapter0.getAdapter(this,r, null);
                if (a != null && a.hasViewSize(adSageSize)) {
                    list.add(r);
                }
            }
            return list;
        }
        return list;
    }
        
    /**
     * 补余阶段：先向DE请求，失败则从本地复制的rationList按优先级获取。
     */
    private void rollOver() {
        // Runs from RollOverRunnable on the task module or inline from RotateRunnable. It first
        // adds the network that just failed to errNetworkMask so the DE request below excludes it;
        // a null nextRation adds nothing.
        AdSageAggLog.i("[rollover] 进入补余阶段", "rollover");
        if (nextRation != null) {
            errNetworkMask = (errNetworkMask | AdSageAggADUtils.networkTypeToMask(nextRation.type));
        }
        //点击优化：所有平台都已失败时，加回本回合剔除的平台
        if (this.totalNetworkMask <= this.errNetworkMask && this.isClickOptimized) {
            // Every candidate has failed but one network was held back by click optimization, so
            // its bit is ORed back into the total. Example: with total 0b011 and a removed mask of
            // 0b100 the result is 0b111 and rollover goes on. If the bit was already in the total,
            // the masks match and the round ends.
            long tt = this.totalNetworkMask | AdSageAggADUtils.networkTypeToMask(this.removedNetworkType);
            //加回后mask不变，说明没有可加回的平台
            if (tt == this.totalNetworkMask) {
                endRollover();
                return;
            }else{
                //加回剔除的平台，继续补余
                AdSageAggLog.i("[rollover][点击优化] 加回剔除的平台："+this.removedNetworkType);
                // The removed network is now a candidate again. isClickOptimized stays true, so if
                // this network also fails, the next call finds tt equal to the total and ends the
                // round.
                this.totalNetworkMask = tt;
            }
        }

        if (needRemoveJallatix ) {
            //需要剔除mobisage时，将其计入失败mask
            errNetworkMask = (errNetworkMask | 1L);
            AdSageAggLog.i("[rollover] 需要剔除mobisage：errNetworkMask额外加上了mobisage；", "rollover");
        }
        
        // The round ends once errNetworkMask is numerically at least totalNetworkMask, for example
        // total 0b101 and err 0b101 after both networks have failed.
        if (this.totalNetworkMask <= this.errNetworkMask) {
            endRollover();
        } else {
            AdSageAggLog.d("[rollover] 向DE请求；", "rollover");
            // Each DE attempt arms the splash readiness check; it fires after requestDelayMs
            // whatever the request returns.
            Message msg = messageHandler.obtainMessage();
            msg.what = messageRequest;
            messageHandler.sendMessageDelayed(msg,requestDelayMs);
            // Same DE path as the rotate step, now with the larger error mask. Null means DE
            // failed or named a network that is not in copiedRationList.
            nextRation = requestRationFromDe();
            if (nextRation == null) {
                AdSageAggLog.i("[rollover] DE请求失败，准备本地补余", "rollover");
                // Local picks get a freshly made request token because DE supplied none.
                requestToken = AdSageAggUtils.createToken(AdSageAggUtils.nvl(JallaTixDeviceInfo.mac));
                // Pops the head of the sorted copy, so successive rollovers move through the
                // platforms in sorted order and each entry is handed out at most once per round.
                nextRation = getRolloverRation();
                if (nextRation != null) {
                    // The test holds when the popped network's bit is already in errNetworkMask,
                    // e.g. err 0b110 with mask 0b010 gives 0b110; one more pop replaces that pick.
                    if (   (AdSageAggADUtils.networkTypeToMask(nextRation.type)
                            | this.errNetworkMask) == this.errNetworkMask) {
                        //roll到的平台是错误的平台，忽略本次结果，重新roll
                        nextRation = getRolloverRation(); 
                        AdSageAggLog.i("[rollover] roll到的平台是本次请求失败的平台，忽略本次结果，重新roll；", "rollover");
                    }
                }
                if(nextRation != null){
                    //补余时需要剔除mobisage，roll到mobisage则重新roll
                    if(needRemoveJallatix&& nextRation.type==0){
                        nextRation = getRolloverRation();
                        AdSageAggLog.i("[rollover] 补余时需要剔除mobisage：本次roll到了mobisage，重新roll；", "rollover");
                    }    
                }
                
                // Nothing is left to try, so the round ends as a failure.
                if (nextRation == null) {
                    endRollover();
                    return;
                }
            }
            //生成Adapter并展示
            AdSageAggLog.i("[rollover] 获取nextRation.type="+nextRation.type+"成功，准备生成Adapter", "rotate");
            // Adapter creation moves to the UI-thread handler; HandleAdRunnable reads nextRation
            // and requestToken from this layout.
            handler.post(new HandleAdRunnable(this));
        }
    }
    
    /**
     * 获取本地轮换平台- 权重模式
     * @return
     */
    private AdSageAggRation getLocalRation() {
        // Weighted pick: a seed in [0, totalWeight) is compared with the running sum of weights in
        // list order. Example: weights 3, 1 and 6 (total 10) with seed 5.2 give sums 3, 4 and 10,
        // so the third ration wins. If rounding leaves the seed above every sum, the last ration
        // is returned. The result is null only for an empty list.
        AdSageAggLog.i("[rotate] 执行本地策略（权重）", "getRation");
        AdSageAggRation r = null;
        double seed = new Random().nextDouble() * totalWeight;

        double tmp = 0;
        for (AdSageAggRation ration : copiedRationList) {
            tmp += ration.weight;
            r = ration;
            if (tmp >= seed)
                break;
        }
        return r;
    }
    
    /**
     * 获取本地补余平台信息- 优先权排序模式
     */
    private AdSageAggRation getRolloverRation() {
        AdSageAggLog.i("[rollover] 执行本地策略（优先级）", "getRolloverRation");
        // Removes and returns the first element of copiedRationList, which RotateRunnable has
        // sorted with Collections.sort. Returns null once the copy is empty or absent.
        AdSageAggRation r = null;
        if (copiedRationList != null && copiedRationList.size() > 0) {
            r = copiedRationList.get(0);
            // just remove it from copiedRationList
            copiedRationList.remove(0);
        }
        return r;
    }
    
    /**
     * 补余失败，结束本回合
     */
    private void endRollover() {
    	// Lets showFullAd know that the last round failed, so the next show request schedules
    	// rotateFullAd instead of waiting.
    	isFullAdRolloverEndFail = true;
        notifyAdLoadFailed();
        //通知全屏广告未就绪
        new Handler(Looper.getMainLooper()).post(new Runnable() {
			
			@Override
			public void run() {
                // Posted to the main looper because endRollover runs on the task thread; only
                // full-screen and interstitial listeners receive onFullScreenNoReadyed.
                if(adListener != null){
                    if(adSageSize == AdSageSize.AdSageSize_FullScreen || adSageSize == AdSageSize.AdSageSize_Interstitial ){
                        adListener.onFullScreenNoReadyed();
                    }
                }
			}
		});
        setIsReadyedFullScreenAd(false);
        AdSageAggLog.d("[rollover] 补余失败，准备通知用户广告请求失败",  "rolloverFailEnd");
        AdSageAggLog.i("[track] 补余失败，发送-聚合-失败track", "rolloverFailEnd");
        // Sent only when an earlier HandleAdRunnable has set nextAdapter.
        if (nextAdapter != null) {
            nextAdapter.trackAggOnFailedToReceiveAd();
        }
        AdSageAggLog.w("本回合展示广告失败", "endRollover");

        // A banner placement with cycleTime 0 stops for good, since isStopped is never cleared in
        // this class. Other banners retry through an immediate network check. One-shot placements
        // move to End, from which tryStartRotate does not restart them.
        if(adSageSize != AdSageSize.AdSageSize_FullScreen && adSageSize != AdSageSize.AdSageSize_Interstitial && adSageSize != AdSageSize.AdSageSize_SplashScreen ){
            if(extra.cycleTime == 0){
                isStopped = true;
                rotateStatus = RotateStatus.RotateStatus_Stop;
            }else{
                //主流程检测网络
                addCheckNetworkTask(0);
            }
        }else{
            rotateStatus = RotateStatus.RotateStatus_End;
        }
    }
    
    private void notifyAdLoadFailed(){
        // Sends the failure to the listener callback for the placement: one for full-screen and
        // interstitial, one for splash, and onFailedReceiveAd for every other size.
        if (adListener!=null) {
            if (this.adSageSize == AdSageSize.AdSageSize_FullScreen|| this.adSageSize == AdSageSize.AdSageSize_Interstitial) {
                adListener.onFailedReceiveFullScreenAd();
            }else if (this.adSageSize == AdSageSize.AdSageSize_SplashScreen) {
                adListener.onSplashLoadFailed();
            } else{
                adListener.onFailedReceiveAd();
            }
        }
    }
    
    /**
     * 向DE发送请求，获取当前应该加载的平台ID
     * @return
     */
    private AdSageAggRation requestRationFromDe() {
        // Sends both masks with the placement size and publish id. DE answers with a network mask,
        // which is turned into a type, and only a ration of that type in copiedRationList is
        // accepted. The request token is stored whenever DE answers, even when the type matches
        // nothing.
        AdSageAggLog.d("[de] 准备向DE请求", "requestFromDE");
        AdSageAggLog.i("[de] 向DE发送的totalNetworkMask=" + totalNetworkMask, "requestFromDE");
        AdSageAggLog.i("[de] 向DE发送的errNetworkMask=" + errNetworkMask, "requestFromDE");
        Log.i("tmask","" + totalNetworkMask + " ");
        // A blocking network call, so it must stay off the UI thread. The rotate and rollover
        // tasks reach it through JallaTixTaskModule.
        AdSageAggDeVo dVo = AdSageAggDeService.getDeResult(this.activityRef.get(),this.publishId,this.adSageSize, this.totalNetworkMask, this.errNetworkMask,JallaTixConfigureModule.getInstance().getSVRUrl("juhedesvr"));
        AdSageAggRation r = null;
        if (dVo != null) {
            int serverReturnNetworkType = AdSageAggADUtils.networkMaskToType(dVo.getNetworkMask());
            this.requestToken = dVo.getToken();
            AdSageAggLog.d("[de] 从DE获取到的平台ID =" + serverReturnNetworkType, "requestFromDE");
            // Linear search where the first ration with the matching type wins, so with duplicate
            // types the earlier entry in the sorted copy is used.
            for (AdSageAggRation ration : copiedRationList) {
                if (serverReturnNetworkType == ration.type) {
                    r = ration;
                    break;
                }
            }
            if (r != null) {
                AdSageAggLog.i("[de] 从DE获取到的平台ID =" + serverReturnNetworkType + "合法", "requestFromDE");
            }
        }
        return r;
    }
    
    /**
     * notify全局监听ad被点击
     */
    private void notifyClickAd() {
        if (adListener != null) {
            adListener.onClickAd();
        }
    }
    
    /**
     * trackClick，只可以有一次
     */
    private void trackClick() {
        // Only onInterceptTouchEvent calls this, after checking curAdapter for null, which the
        // dereference below relies on.
        if (isCanClick) {
            AdSageAggLog.i("判定为[首次点击广告 & 发送Track]；", "onClickAd");
            curAdapter.trackOnClickAd();
            AdSageAggLog.i("curAdapter"+curAdapter.getRation().type+"========================================");
            if (nextAdapter != null && nextAdapter.getRation() != null) {
                AdSageAggLog.i("curAdapter"+nextAdapter.getRation().type+"========================================");
            }
            if (adListener != null) {
            	AdSageAggLog.d("准备通知listener（点击了广告）", "onClickAd");
            }
            isCanClick = false;
        } else {
            AdSageAggLog.d("判定为[第2+次点击广告，无视]；", "onClickAd");
        }
    }
    
    
    /**
     * 注册网络检查任务
     * @param delayTime
     */
    public void addCheckNetworkTask(int delayTime){
        // Same gate as the rotate check except for extra: window focus, not paused, not stopped
        // and a non-empty platform list. On failure the state becomes StopInRotate, so regaining
        // focus, resumeAd or a new config resumes the round with an immediate check. delayTime is
        // in seconds, per the log text.
        if (hasWindowFocus == true && isPaused == false && isStopped == false
                && rationList != null && rationList.size() != 0) {
            rotateStatus = RotateStatus.RotateStatus_Running;
            CheckNetworkRunnable r = new CheckNetworkRunnable(this);
            r.delayTime = delayTime;
            JallaTixTaskModule.getInstance().registerJallaTixTask(r);
            AdSageAggLog.i("[check network] 网络检查于（"+delayTime+"秒）后开始", "addCheckNetworkTask");
        }else {
            AdSageAggLog.i("[check network] 例行检查失败，终止检查网络", "addCheckNetworkTask");
            rotateStatus = RotateStatus.RotateStatus_StopInRotate;
        }
    }
    
    /**
     * 主流程加载流程，一次性的，用完就从runnable队列中剔除。
     * @param delaySecond 轮换延迟时间。
     */
    public void addFullScreenRotateTask(int delaySecond) {   
        // Unlike addRotateTask, this schedules with no extra check and keeps the given delay.
        // RotateRunnable's own checks then decide whether the round runs.
        RotateRunnable r = new RotateRunnable(this);
        r.delayTime = delaySecond;
        JallaTixTaskModule.getInstance().registerJallaTixTask(r); 
        
        AdSageAggLog.d("[add rotate] 添加轮换任务，轮换任务于（" + delaySecond + "秒）后启动", "addRotateTask");
    }
    
    /**
     * 添加补余任务，一次性的，用完就从runnable队列中剔除。
     */
    public void addRollOverTask() {
        AdSageAggLog.i("[rollover] 准备添加rollover任务", "addRollOverTask");
        // Runs rollOver on the task module instead of the caller's thread. HandleAdRunnable relies
        // on this after adapter creation fails on the UI thread, so the blocking DE call stays off
        // that thread.
        RollOverRunnable r = new RollOverRunnable(this);
        JallaTixTaskModule.getInstance().registerJallaTixTask(r); 
    }
    /**
     * 主流程加载流程，一次性的，用完就从runnable队列中剔除。
     * @param delaySecond 轮换延迟时间。
     */
    public void addRotateTask(int delaySecond) {
        // Needs extra before scheduling. Interstitial placements keep the given delay and drop
        // negative ones; every other size is forced to 0. Example: a banner with 30 runs at 0, an
        // interstitial with 30 runs after 30, and an interstitial with -1 schedules nothing.
        if (this.extra != null) {
            if((adSageSize == AdSageSize.AdSageSize_Interstitial 
                    || adSageSize == AdSageSize.AdSageSize_Interstitial) && delaySecond<0){
                return;
            }
            if ((adSageSize == AdSageSize.AdSageSize_Interstitial 
                    || adSageSize == AdSageSize.AdSageSize_Interstitial)== false) {
                delaySecond = 0;
            }
            RotateRunnable r = new RotateRunnable(this);
            r.delayTime = delaySecond;
            JallaTixTaskModule.getInstance().registerJallaTixTask(r);
            AdSageAggLog.d("[add rotate] 添加轮换任务，轮换任务于（"+delaySecond+"秒）后启动", "addRotateTask");
        }
    }
    
    /**
     * 主流程加载流程，一次性的，用完就从runnable队列中剔除。
     * @param isNow 轮换延迟时间： true=0,false=extra.cycleTime;
     */
    public void addRotateTask(boolean isNow){
        // Needs extra. true schedules at once and false waits extra.cycleTime, so a cycleTime of
        // 30 gives a rotate 30 seconds later per the log text.
        if (this.extra != null) {
        	int delaySecond;
        	if (isNow==true) {
				delaySecond = 0;
			}else {
				delaySecond = this.extra.cycleTime;
			}
            RotateRunnable r = new RotateRunnable(this);
            r.delayTime = delaySecond;
            JallaTixTaskModule.getInstance().registerJallaTixTask(r);
            AdSageAggLog.d("[add rotate] 添加轮换任务，轮换任务于（"+delaySecond+"秒）后启动", "addRotateTask");
        }   
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the layout itself, so the parent's onTouchEvent is not
        // called for it. Taps on the ad views are watched in onInterceptTouchEvent.
        return true;
    }
    
    /** 标识当前是否处于window焦点状态 */
    private boolean hasWindowFocus=false;
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        AdSageAggLog.i("[window focus] "+this.hashCode() + ":window的焦点状态变化为："+(hasWindowFocus?"获取焦点":"失去焦点"), "onWindowFocusChanged");
        // Focus is a precondition of every rotate and network check. Gaining it restarts a stopped
        // flow, while losing it only makes the next check fail.
        this.hasWindowFocus = hasWindowFocus;
        if (this.hasWindowFocus == true) {
            tryStartRotate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Watches touches without stealing them (it returns false), so the ad views still receive
        // the whole gesture. The ration's clickAdType decides whether a click counts on
        // ACTION_DOWN or on ACTION_UP.
        if (curAdapter != null && curAdapter.getRation() != null) {
            int networkType = curAdapter.getRation().type;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    if (curAdapter.getRation().clickAdType == AdSageAggADUtils.ClickAdType.ClickAdTypeDown) {
                        // For these eight network types the layout sends no click track itself,
                        // but the listener is still told of the click.
                        if (networkType !=0&&networkType != 2 && networkType != 4 && networkType != 6 && networkType != 13 &&networkType != 19&& networkType != 27&&networkType != 31) {
                           trackClick();
                        }
                        
                        notifyClickAd();
                    }
                }
                    break;
                case MotionEvent.ACTION_UP: {
                    if (curAdapter.getRation().clickAdType == AdSageAggADUtils.ClickAdType.ClickAdTypeDownUp) {
                        if (networkType !=0&&networkType != 2 && networkType != 4 && networkType != 6 && networkType != 13 &&networkType != 19&& networkType != 27&&networkType != 31) {

                            int viewWidth = this.getWidth();
                            int viewHeight = this.getHeight();
                            float x = event.getX();
                            float y = event.getY();
                            // 坐标是否在view上
                            boolean isInsideView = false;
                            // On release the point must lie within the layout's own bounds.
                            // Example: with a 320x50 layout, an up event at (400, 20) is outside,
                            // so no track is sent but the listener is still notified.
                            if (x >= 0 && x <= viewWidth && y >= 0 && y <= viewHeight) {
                                isInsideView = true;
                            }
                            
                            if (isInsideView == true) {
                                trackClick();
                            }
                        }
                        notifyClickAd();
                    }
                }
                    break;
                default:
                    break;
            }
        }
        return false;
    }
    
    public void onReceiveAppLevelChanged(boolean needRemove) {
        AdSageAggLog.i("[from manager] 接收到AppLevel变化的通知", "onReceiveAppLevelChanged");
        // Read by the next rollOver, which then treats bit 1L as failed and pops again if the
        // local pick has type 0.
        this.needRemoveJallatix = needRemove;
    }
    
    /**
     * 配置消息被传递至安放点时，使用的方法。
     * @param extra 附加配置
     * @param bannerRationList 横幅广告的平台列表
     * @param fullScreenRationList 全屏、插屏广告的平台列表
     * @param otherRoationList 开屏广告的平台列表
     */
    public void onReceiveConfigChanged(AdSageAggExtra extra, List<AdSageAggRation> bannerRationList, List<AdSageAggRation> fullScreenRationList, List<AdSageAggRation> otherRoationList) {
        AdSageAggLog.i("[from manager] 接收到配置变化的通知", "onReceiveConfigChanged");
        // extra is replaced at once. The list for this placement is chosen by size, copied into
        // fresh objects and filtered to networks whose adapter supports the size, and then a
        // stopped flow is restarted.
        this.extra = extra;
        List<AdSageAggRation> thisRationList = null;
        if ((adSageSize == AdSageSize.AdSageSize_FullScreen) || (adSageSize == AdSageSize.AdSageSize_Interstitial)) {
            thisRationList = fullScreenRationList;
        }else if (adSageSize == AdSageSize.AdSageSize_SplashScreen) {
            thisRationList = otherRoationList;
        }else{
            thisRationList = bannerRationList;
        }
        // A null list for this size throws here, after extra has already been replaced and before
        // rationList changes.
        this.rationList = copyRationList(thisRationList);
        
        if (filterByViewSize(rationList) != null){
            this.rationList = filterByViewSize(rationList);
        }
        
        tryStartRotate();
    }

    /**
     * 获得广告切换动画
     * @return
     */
    public Animation getCurrentAnimation(){
        Animation a = null;
        // Refreshes extra from the manager on every call, overwriting the field. transition 0
        // means a random pick from 1 to 5: Math.random() of 0.73 gives (int)3.65 + 1 = 4. Density
        // is 1 when the activity is gone, and a null extra yields no animation.
        extra = AdSageManager.getInstance().getExtra();
        if (extra != null) {
            int curAnim = extra.transition;
            if (extra.transition == 0) {
                curAnim = (int) (Math.random()*5) + 1;
            }
            Activity rootview = this.activityRef.get();
            double density = 1;
            if (rootview != null) {
                density = AdSageAggUtils.getDensity(rootview);
            }
            a = AdSageAggAnimation.getAnimation(curAnim,density);
        }
        return a;
    }
    /**
     * 将一个viewgroup对象放到主显示view的变量位置。执行顺序：（1、移除掉主显示view 2、添加新传入viewgroup 3、启动显示渲染动画 4、改变isCanClick标记，允许点击）
     * @param subView 展示广告的控件
     */
    public void pushSubView(ViewGroup subView){
        if (subView != null) {
            //--------准备移除所有子view------------------------------------------------------
            AdSageAggLog.d("[handle] 准备移除所有子view", "@pushSubView");
            // Types 2, 10 and 31 keep the child at index 0 and remove from index 1 on, instead of
            // clearing the layout. Because the check further down skips addView for them, the view
            // at index 0 stays as the shown ad.
            if ((nextAdapter != null) && (nextAdapter.getRation() != null) && (nextAdapter.getRation().type == 2 || nextAdapter.getRation().type == 10||nextAdapter.getRation().type == 31) ) {
                int count = this.getChildCount();
                if (this.getChildCount() >= 2) {
                    for (int i=1; i<count; i++) {
                        View chileView = this.getChildAt(i);
                        if (chileView != null) {
                            this.removeViewAt(i);
                        }
                    }
                }
            }else{
                this.removeAllViews();
            }
            AdSageAggLog.d("上个平台view已经移除，准备执行后续操作","pushSubView");
            //--------准备销毁当前广告adapter------------------------------------------------------
            if (curAdapter != null) {
                AdSageAggLog.i("上个平台view已经移除，准备销毁当前平台的Adapter", "pushSubView");
                // The outgoing adapter is destroyed only after its view is gone and before
                // curAdapter is replaced.
                curAdapter.adapterWillDestroy();
            }else{
                AdSageAggLog.i("上个平台view已经移除，当前平台的Adapter为null，无需操作", "pushSubView");
            }
            
            AdSageAggLog.d("将下个平台Adapter作为当前Adapter； @pushSubView");
            // From here curAdapter and nextAdapter point to the same adapter until the next
            // HandleAdRunnable sets a new one; click tracking and click optimization read
            // curAdapter.
            curAdapter = nextAdapter;
            
            AdSageAggLog.d("isCanClick置位true； @pushSubView");
            this.isCanClick = true; //新广告换上后允许发送一次点击track
            RelativeLayout.LayoutParams curLayParams = null;
            // Layout params depend on the incoming type: 14 fills the width and the others wrap
            // their content. Every case is centered.
            if (  (nextAdapter != null) && (nextAdapter.getRation() != null) &&  ((nextAdapter.getRation().type == 10) || (nextAdapter.getRation().type == 3)  ||  nextAdapter.getRation().type == 31)) {
                curLayParams = new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
            }else
            if ((nextAdapter != null) && (nextAdapter.getRation() != null) &&   nextAdapter.getRation().type == 14  ) {
                curLayParams = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
            }
            else{
                curLayParams = new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
            }
                        
            curLayParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            
            AdSageAggLog.d("准备添加新的广告view","pushSubView");
            if (subView!=null) {
                subView.setVisibility(View.VISIBLE);
            }
            if ((curAdapter!=null) && (curAdapter.getRation() != null) && ((curAdapter.getRation().type  == 2) || (nextAdapter.getRation().type  == 10)|| (curAdapter.getRation().type  == 31))) {
            	
            }else{
            	addView(subView, curLayParams);
            }
            // Types 16 and 31 appear without the switch animation.
            if ((curAdapter!=null) && (curAdapter.getRation() != null) && ((curAdapter.getRation().type  == 16) || (curAdapter.getRation().type  == 31))) {
            	
            }else{
            	subView.startAnimation(this.getCurrentAnimation());
            }
           
        }
    }
    
    /**
     * 移除所有子view后，将一个viewgroup对象放到最底层。
     * @param subView 广告包装对象。
     */
    public void pushSubViewBehindCurAdView(ViewGroup subView){
        // Clears the layout and then inserts the view at index 0. Type 31 is added without layout
        // params; the others are centered, with width chosen by type as in pushSubView.
        if (subView != null) {
            this.removeAllViews();
            RelativeLayout.LayoutParams curLayParams = null;
            if ((nextAdapter != null) && (nextAdapter.getRation() != null) &&  nextAdapter.getRation().type == 14  ) {
                curLayParams = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
            }
            else{
                curLayParams = new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
            }
            curLayParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            if((nextAdapter!=null)&&(nextAdapter.getRation()!=null)&&(nextAdapter.getRation().type==31)){
                this.addView(subView,0);
            }else{
                this.addView(subView,0, curLayParams);
            }
        }
    }
    
    /**
     * 移除所有子view后，添加一个隐藏的view。
     * @param subView 广告显示view。
     */
    public void pushSubViewHidden(ViewGroup subView){
        // The view is added as GONE, so it takes no space until it is made visible, as pushSubView
        // does for the view it is given.
        if (subView != null) {
            this.removeAllViews();           
            RelativeLayout.LayoutParams curLayParams = null;
            if((nextAdapter!=null)&&(nextAdapter.getRation()!=null)&&(nextAdapter.getRation().type==3)){
                curLayParams = new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
            }else{
                curLayParams = new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
            }
            curLayParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            AdSageAggLog.d("准备添加不可见的广告view","pushSubView");
            subView.setVisibility(View.GONE);
            this.addView(subView, curLayParams);
        }
    }
    

    
    /**
     * 关闭多盟开屏广告并销毁本容器
     */
    public void closeDomobSplashAd(){
        // Both splash objects are closed and cleared before destroy detaches and unregisters the
        // layout; after that messageHandler treats the splash as not ready.
        if(splashAd != null){
            splashAd.closeSplash();
            splashAd = null;
        }
        if(rtSplashAd != null){
            rtSplashAd.closeRTSplash();
            rtSplashAd = null;
        }
        this.destroy();
    }
    
    /**
     * 展示全屏广告倒计时。
     * @param subView
     */
    public void closeFullScreenAd(final ViewGroup subView) {
        if(subView != null ){
            // Reads setfsTimeUp from the manager's extra, which must be non-null; a value of 0
            // turns off the countdown overlay.
            final int setfsTimeUp = AdSageManager.getInstance().getExtra().setfsTimeUp;
            if(setfsTimeUp != 0){
                fullScreenParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                
                fullScreenParams.gravity = (Gravity.LEFT | Gravity.TOP);
                // The background image is loaded from the classpath, not from Android resources.
                InputStream is = getClass().getResourceAsStream("/com/jallatix/android/drawable/tv_bg.png");
                BitmapDrawable bd = new BitmapDrawable(is);
                
                final TextView view = new TextView(activityRef.get());
                view.setText("剩余:"+ setfsTimeUp +"秒");
                view.setTextColor(Color.WHITE);
                
                view.setBackgroundDrawable(bd);
                
                subView.addView(view, fullScreenParams);
                // Bound to the calling thread's looper. The Timer thread only sends messages, and
                // the TextView is changed here.
                final Handler countdownHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if(msg != null){  
                            int countDown = (Integer)msg.obj; 
                            // Trace with setfsTimeUp 5: the first tick sends 6, which is above 5
                            // and ignored. Ticks 5 to 2 show 4 to 1 seconds left, 1 is skipped,
                            // and 0 removes subView and destroys curAdapter.
                            if(countDown <= setfsTimeUp && countDown != 1){
                                view.setVisibility(View.VISIBLE);
                                view.setText("剩余:" + (countDown-1) + "秒");
                                if (countDown <= 0) {
                                    removeView(subView);
                                    if(curAdapter != null){
                                        AdSageAggLog.i("销毁全屏广告的adapter", "pushSubView");
                                        curAdapter.adapterWillDestroy();
                                    }
                                }
                            }
                        }            
                    }
                };
                
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {   
                    // Starts two above the limit, so the first tick, after one second, sends
                    // setfsTimeUp + 1, which the handler ignores.
                    private int countDown = setfsTimeUp + 2;  
                    @Override  
                    public void run() {  
                        countDown--;  
                        Message message = countdownHandler.obtainMessage();  
                        message.obj =countDown;
                        countdownHandler.sendMessageAtTime(message, 0);  
                        // The timer cancels itself after sending 0, so the removal message is the
                        // last one.
                        if(countDown <= 0){
                            timer.cancel();
                        }
                    }  
                }, 1000, 1000);
            }
        }
    }
    
    
    
    /**
     * 展示关闭按钮，并处理关闭按钮的点击事件。<br/>
     * @param layout 广告展示层级对象。
     * {@link AdSageAggExtra}
     * {@link AdSageLayout}
     */
    public void closeBannerAd(final AdSageLayout layout) {
        // Requires the manager's extra; when btnBannerClose is off nothing changes. Otherwise
        // layout is taken out of its parent, wrapped in a FrameLayout with the close button on the
        // right, and the wrapper is appended to the old parent.
        if(AdSageManager.getInstance().getExtra().btnBannerClose){
        	 //关闭按钮大小
            float density = JallaTixDeviceInfo.density;
            final FrameLayout wrapper = new FrameLayout(getContext());
            final ViewGroup layoutParent;
            // 判断是否为空
            if (layout != null) {
                // 把父控件清空
                if (layout != null) {
                    layoutParent = (ViewGroup) layout.getParent();
                    if (layoutParent != null) {
                        layoutParent.removeView(layout);
                    }
                }else {
                    layoutParent = null;
                }
                closeButtonParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                closeButtonParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                btnClose = new ImageButton(activityRef.get());
                String resourcePath = "";
                // Picks the close image for density 2, 1.5 or 1; any other density leaves the path
                // empty.
                if (density == 2) // h 图片
                {
                    resourcePath = "/com/jallatix/android/drawable/adsage_fullscreen_close_h.png";
                } else if (density == 1.5) { // m 图片
                    resourcePath = "/com/jallatix/android/drawable/adsage_fullscreen_close_m.png";
                } else if (density == 1) // l 图片
                {
                    resourcePath = "/com/jallatix/android/drawable/adsage_fullscreen_close_l.png";
                }else
                {
                    resourcePath = "";
                }
                AdSageAggLog.i("设备的density="+density);
                InputStream is = getClass().getResourceAsStream(resourcePath);
                BitmapDrawable bd = new BitmapDrawable(is);
                //展示按钮
                btnClose.setBackgroundDrawable(bd);
                btnClose.setScaleType(ImageView.ScaleType.FIT_XY);
               

                layout.setVisibility(View.VISIBLE);

                wrapper.addView(layout);
                wrapper.addView(btnClose, closeButtonParams);

                 // The wrapper is attached only when layout had a parent; otherwise it stays
                 // detached.
                 if (layoutParent != null) {
                layoutParent.addView(wrapper);
                 }
                // 点击关闭按钮触发事件
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (layout != null) {
                            // Only banner placements get onCloseBannerAd.
                            if(layout.getAdSageSize() != AdSageSize.AdSageSize_FullScreen && layout.getAdSageSize() != AdSageSize.AdSageSize_Interstitial 
                                  &&   layout.getAdSageSize() != AdSageSize.AdSageSize_SplashScreen){
                                if (layout.getAdListener() != null) {
                                    layout.getAdListener().onCloseBannerAd();
                                }
                            }
                        }
                        if (wrapper != null) {
                            // 清空layout的子view
                            if (layout != null) {
                                layout.removeAllViews();
                            }
                          
                            // 把本身的wrapper移除
                            ViewGroup view = (ViewGroup) wrapper.getParent();
                            if (view != null) {
                                view.removeView(wrapper);
                            }
                        }
                        // 移除被点击的关闭按钮
                        removeView(v);
                        //点击关闭按钮，停止轮换
                        pauseAd();
                        //点击关闭按钮时，让广告sdk执行销毁方法。
                        if(curAdapter!=null){
                        	// After pauseAd makes later rotate and network checks fail, the
                        	// current network's adapter is destroyed; with the layout emptied and
                        	// the wrapper removed, nothing of the ad stays on screen.
                        	curAdapter.adapterWillDestroy();
                        }
                      
                    }
                });
            }
        }     
    }

    public void destroy(){
        AdSageAggLog.d("[destroy] 准备释放AdSageLayout资源 @destroy");
        // Detaches from the parent and unregisters from AdSageManager. Queued tasks hold only weak
        // references, so they skip their work once the layout has been collected.
        ViewGroup parent = (ViewGroup) this.getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        AdSageManager.getInstance().removeLayout(this);
    }
    
    /**
     * 展示全屏广告
     */
    public void showFullAd() {
        // A ready ad is shown through nextAdapter, the adapter built by the latest
        // HandleAdRunnable. If the last round failed, a new round is scheduled and the failure
        // flag cleared; otherwise the round is still running and the call does nothing.
        if (getIsReadyedFullScreenAd()) {//true 为 成功
            // 当前可用的广告是有效的
            if(nextAdapter != null){
                //下个广告显示
                nextAdapter.showFullAd();
            }
        }else{
            
            if(isFullAdRolloverEndFail){
                /**说明全屏广告返回失败*/
                rotateFullAd();
                this.isFullAdRolloverEndFail = false;
                AdSageAggLog.d("全屏广告正在轮换.....");
            }else{
                AdSageAggLog.d("全屏广告正在补余.....");
            }
        }
    }

    public boolean notfiyIsAutoRequestNextRotateFullAd(){
        // The listener is asked only for full-screen, interstitial and splash placements that have
        // a listener set; every other case gives true.
        if (this != null) {
            //当为全屏、插屏、开屏类型的时候
            if ((this.getAdSageSize() == AdSageSize.AdSageSize_FullScreen ||this.getAdSageSize() == AdSageSize.AdSageSize_Interstitial || this.getAdSageSize() == AdSageSize.AdSageSize_SplashScreen) && this.getAdListener()!=null) {
                AdSageAggLog.d("关闭全屏广告，通知listener @[notifyOnCloseFullAd]");
                Boolean bl = this.getAdListener().isAutoRequestNextRotateFullAd();
                return bl;
            }
        }
        return true;
    }
    
    public int  notifyOnCloseFullAd() {
        // Returns the listener's onCloseFullAd value for one-shot placements with a listener,
        // otherwise 0; rotateFullAd uses the value as a delay.
        if (this != null) {
            //当为全屏、插屏、开屏类型的时候
            if ((this.getAdSageSize() == AdSageSize.AdSageSize_FullScreen ||this.getAdSageSize() == AdSageSize.AdSageSize_Interstitial || this.getAdSageSize() == AdSageSize.AdSageSize_SplashScreen) && this.getAdListener()!=null) {
                AdSageAggLog.d("关闭全屏广告，通知listener @[notifyOnCloseFullAd]");
                return this.getAdListener().onCloseFullAd();
            }
        }
        return 0;
    }
    
    
    
    /**
     * 全屏、插屏 
     *  全屏广告轮播
     */
    public void rotateFullAd() {
         // The delay comes from extra.fullAdRotateTime when isRotateFullAd is set; only otherwise
         // is the listener's onCloseFullAd called. Example: with isRotateFullAd off and
         // onCloseFullAd returning 10, a rotate is scheduled 10 seconds later, provided the
         // listener allows auto requests.
         Boolean isAutoRequest = notfiyIsAutoRequestNextRotateFullAd();
         int fullAdRotateTime = 0;
         //先判断是否配置了轮换时间
         if (AdSageManager.getInstance().getExtra().isRotateFullAd) {//多少秒之后再轮换
             fullAdRotateTime = AdSageManager.getInstance().getExtra().fullAdRotateTime;
         }else{
             fullAdRotateTime = notifyOnCloseFullAd();
         }
         
        
         if (isAutoRequest) {
            AdSageAggLog.d("======================全/插屏广告"+fullAdRotateTime+"秒后轮换");
            addFullScreenRotateTask(fullAdRotateTime);
         }
    }
    
    
    /**
     * 暂停广告轮换
     */
    public void pauseAd(){
        // Only sets the flag. A round that has already passed its checks keeps running, and the
        // flag blocks the next rotate or network-check task.
        this.isPaused = true;
        AdSageAggLog.i("[user] 用户调用了pauseAd接口，准备暂停轮换流程", "pauseAd");
    }

    /**
     * 恢复广告轮换，并检查主流程的状态
     */
    public void resumeAd(){
        // Clears the flag and restarts the flow through tryStartRotate, which acts only from the
        // Stop or StopInRotate states.
        this.isPaused = false;
        AdSageAggLog.i("[user] 用户调用了resumeAd接口，准备恢复轮换流程，开始检查主流程的状态", "resumeAd");
        tryStartRotate();
    }

    public AdSageSize getAdSageSize() {
        return adSageSize;
    }

    public AdSageListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdSageListener adListener) {
        this.adListener = adListener;
    }
    
    /**
     *  获取主线程handle。
     * @return 构造时创建的主线程handle
     */
    @Override
    public Handler getHandler() {
        // Overrides View.getHandler to return the constructor's handler, which exists even before
        // the view is attached. It is null when the constructor's argument checks failed.
        return handler;
    }
    
    /**
     * 获取发布id
     * @return
     */
    public String getPublishId() {
        return publishId;
    }

    /**
     * @return activity引用类
     */
    public WeakReference<Activity> getActivityReference() {
        return activityRef;
    }
    
    /**
     * 返回是否允许请求多盟实时渲染开屏广告
     * @return
     */
    public boolean isDomobIsRtSplash() {
		return domobIsRtSplash;
	}
    
    /**
     * 如果设置多盟开屏展示：普通开屏则为false，实时渲染开屏则为默认值true
     * @param  domobIsRtSplash 
     */
    public void setDomobIsRtSplash(boolean domobIsRtSplash) {
		this.domobIsRtSplash = domobIsRtSplash;
	}
    
    /**
     * 设置多盟开屏展示类型
     * @param splashMode
     */
    public void setDomobSplashMode(DomobSplashAd.DomobSplashMode splashMode) {
        this.splashMode = splashMode;
    }
    
    /**
     * 获取多盟开屏展示类型
     * @return
     */
    public DomobSplashAd.DomobSplashMode getDomobSplashMode() {
        return splashMode;
    }
    
    /**
     * 设置当前是否能被点击（如果为true则对当前的广告触发点击事件，否则则不触发点击）
     * @param isCanClick
     */
    public void setIsCanClick(boolean isCanClick){
        // Lets outside code re-arm or suppress the one-time click track that pushSubView normally
        // arms.
        this.isCanClick = isCanClick;
    }
    
    public Boolean getIsReadyedFullScreenAd() {
        return isReadyedFullScreenAd;
    }

    public void setIsReadyedFullScreenAd(Boolean isReadyedFullScreenAd) {
        // endRollover sets this to false when a round fails; showFullAd reads it to choose between
        // showing and rescheduling.
        this.isReadyedFullScreenAd = isReadyedFullScreenAd;
    }

    /**
     * Task that probes connectivity and, on success, hands control to tryNextRotate. It holds the
     * layout weakly, so a queued check does nothing once the layout has been collected.
     */
    class CheckNetworkRunnable extends JallaTixTask {
        private WeakReference<AdSageLayout> layoutRef = null;
        CheckNetworkRunnable(AdSageLayout layout){
            this.layoutRef = new WeakReference<AdSageLayout>(layout);
        }

        private boolean ping(String url){
            // Sends a HEAD request through a new DefaultHttpClient with a 5 s connect timeout and
            // a 10 s read timeout. Only status 200 counts, and any protocol or I/O exception is
            // swallowed as a failure.
            boolean result = false;
            HttpHead head = new HttpHead(url);
            HttpConnectionParams.setConnectionTimeout(head.getParams(), 5000); 
            HttpConnectionParams.setSoTimeout(head.getParams(), 10000);
            org.apache.http.client.HttpClient hc = new org.apache.http.impl.client.DefaultHttpClient();
            HttpResponse res = null;
            AdSageAggLog.i("[check network] ping：" + url, "ping");
            try {
                res = hc.execute(head);
            } catch (ClientProtocolException e) {
            } catch (IOException e) {
            }
            if (res != null) {
                int status = res.getStatusLine().getStatusCode();
                AdSageAggLog.i("[check network] ping:"+ url + "返回码为:" + status, "ping");
                if (status == 200) {
                    result = true;
                }
            }
            return result; 
        }

        @Override
        public void run() {
            AdSageLayout layout = this.layoutRef.get();
            if (layout != null) {
                AdSageAggLog.d("[check network] 开始检查网络", "checkNetwork");
                // Tries three public sites in turn and stops at the first that answers 200.
                boolean flag = ping("http://www.baidu.com");
                if(flag ==false){
                    flag = ping("http://www.sina.com");
                }
                if(flag ==false){
                    flag = ping("http://www.163.com");
                }
                if(flag){
                    AdSageAggLog.i("[check network] 网络连接正常，等待一个轮换周期后执行轮换", "CheckNetworkRunnable");
                    // The network is up, so tryNextRotate schedules the next rotate after
                    // cycleTime, or ends or stops the flow depending on the placement type.
                    layout.tryNextRotate();
                }else{
                    AdSageAggLog.i("[check network] 网络连接异常，等待一个检查周期后再次检查", "CheckNetworkRunnable");
                    // Retries after 15 seconds, but only if the gate in addCheckNetworkTask still
                    // passes.
                    layout.addCheckNetworkTask(15);
                }
            }   
        }
    }
    
    /**
     * Puts an ad view into the layout with one of the three push methods. The layout is held
     * weakly, and a null view or a collected layout makes run do nothing.
     */
    public static class ViewAdRunnable implements Runnable {
        public  static enum PushSubViewType{
            PushSubViewTypeNormal,
            PushSubViewTypeHidden,
            PushSubViewTypeBehind
        }
        private WeakReference<AdSageLayout> layoutRef;
        private ViewGroup view;
        private PushSubViewType pushType = PushSubViewType.PushSubViewTypeNormal;
        
        public ViewAdRunnable(AdSageLayout layout, ViewGroup view) {
            this(layout, view, PushSubViewType.PushSubViewTypeNormal);
        }
        
        public ViewAdRunnable(AdSageLayout layout, ViewGroup view, final PushSubViewType pushType) {
            layoutRef = new WeakReference<AdSageLayout>(layout);
            this.view = view;
            this.pushType = pushType;
            // A null type falls back to Normal, so run always takes one of its branches.
            if (this.pushType == null) {
                this.pushType = PushSubViewType.PushSubViewTypeNormal;
            }
        }

        @Override
        public void run() {
            AdSageLayout layout = layoutRef.get();
            if (layout != null) {
                if (this.pushType == PushSubViewType.PushSubViewTypeNormal) {
                    AdSageAggLog.i("准备加载常规view", "ViewAdRunnable_run");
                    if (view != null) {
                        layout.pushSubView(view);
                    }
                }else if (this.pushType == PushSubViewType.PushSubViewTypeHidden) {
                    AdSageAggLog.i("准备加载隐藏view", "ViewAdRunnable_run");
                    if (view != null) {
                        layout.pushSubViewHidden(view);
                    }
                }else if (this.pushType == PushSubViewType.PushSubViewTypeBehind) {
                    AdSageAggLog.i("准备加载后层view", "ViewAdRunnable_run");
                    if (view != null) {
                        layout.pushSubViewBehindCurAdView(view);
                    }
                }
            }
        }
    }
    /**
     * 根据选出的平台生成nextAdapter，失败则进入补余阶段
     */
    private static class HandleAdRunnable implements Runnable {
        /**
         * The weak reference lets a posted task that has not yet run skip its work once the layout
         * has been collected.
         */
        private WeakReference<AdSageLayout> layoutRef;
        
        public HandleAdRunnable(AdSageLayout layout) {
            this.layoutRef = new WeakReference<AdSageLayout>(layout);
        }

        @Override
        public void run() {
            AdSageLayout layout = layoutRef.get();
            if (layout != null) {
                try {
                    AdSageAggLog.d("[handle] 准备生成nextAdapter", "handleAd");
                    // Adapter0.handle builds the adapter for the chosen ration and request token.
                    // A null result throws at setAggToken and is caught below like any other
                    // failure, so the layout moves on to rollover.
                    layout.nextAdapter = Adapter0.handle(layout, layout.nextRation, layout.requestToken);
                    layout.nextAdapter.setAggToken(layout.aggToken);
                } catch (Throwable e) {
                    AdSageAggLog.i("[handle] 生成nextAdapter异常，准备进入补余阶段", "handleAd"); 
                    // Rollover is queued on the task module so its DE call stays off this UI
                    // thread.
                    layout.addRollOverTask();
                }
            }
        }
    }
    
    /**
     * 执行一次轮换：例行检查、初始化回合数据并选出平台
     */
    private class RotateRunnable extends JallaTixTask {
        private WeakReference<AdSageLayout> layoutRef = null;
        
        public RotateRunnable(AdSageLayout layout) {
            this.layoutRef = new WeakReference<AdSageLayout>(layout);
        }

        @Override
        public void run(){
            AdSageLayout layout = this.layoutRef.get();
            if (layout != null){
                AdSageAggLog.d("[check] 进行轮换前的例行检查", "rotate");
                // Routine check: without focus, when paused or stopped, without extra or with no
                // platforms, the round is abandoned and the state set to Stop so tryStartRotate
                // can restart it. A null or empty list also reports a load failure.
                if (layout.hasWindowFocus == false || layout.isPaused == true || layout.isStopped == true || layout.extra == null || layout.rationList == null || layout.rationList.size() == 0) {
                    if (layout.rationList == null || layout.rationList.size() == 0){
                        AdSageAggLog.d("[check] 平台列表为空，终止轮换，并通知用户；", "rotate");
                        layout.notifyAdLoadFailed();
                    }
                    layout.rotateStatus = RotateStatus.RotateStatus_Stop;   
                    AdSageAggLog.d("[check] 例行检查失败，终止轮换", "rotate");
                    return;
                }
               
                layout.rotateStatus = RotateStatus.RotateStatus_Running;
                AdSageAggLog.d("[check] 例行检查成功，开始轮换", "rotate");
                //第一步：复制平台列表
                layout.copiedRationList = copyRationList(layout.rationList);
                
                { //第二步：进行初始化数据操作
                    // Per-round state is reset before the pick: both masks, the total weight and a
                    // fresh aggToken that every adapter of this round receives.
                    List<AdSageAggRation> mCopiedRationList = layout.copiedRationList;
                    boolean updateClick = (layout.extra.clickOn == 1);
                    AdSageAggLog.d("[rotate] 准备初始化本次轮换回合所需的数据", "initCurrentRotateData");
                    layout.totalNetworkMask = 0;
                    layout.errNetworkMask = 0;
                    layout.totalWeight = 0;
                    layout.aggToken = AdSageAggUtils.createToken(AdSageAggUtils.nvl(JallaTixDeviceInfo.mac));
                    //第二点五步：[点击优化]
                    layout.isClickOptimized = updateClick && (mCopiedRationList.size()>=2) && (layout.curAdapter!=null && layout.curAdapter.getRation()!=null) ;
                    // Click optimization applies when extra.clickOn is 1, the list has at least
                    // two rations and an ad is showing. The showing network is then kept out of
                    // this round's weights and total mask.
                    if (layout.isClickOptimized) {
                        layout.removedNetworkType = layout.curAdapter.getRation().type;
                        AdSageAggLog.i("[rotate][点击优化] 本回合剔除的平台type = "+layout.removedNetworkType, "initCurrentRotateData");
                    }                
                    //第三步：计算总mask和总权重
                    for (int i = 0; i < mCopiedRationList.size(); i++) {
                        AdSageAggRation ration = mCopiedRationList.get(i);
                        if (layout.isClickOptimized && layout.removedNetworkType == ration.type) {
                            // The excluded ration stays in the list with weight 0 and the highest
                            // priority value, so the weighted pick does not favour it but rollover
                            // can still reach it. Example: weights 3, 1 and 6 with the third
                            // excluded give a totalWeight of 4.
                            ration.weight = 0;
                            ration.priority = Integer.MAX_VALUE;
                        }else{
                            layout.totalNetworkMask = (layout.totalNetworkMask | AdSageAggADUtils.networkTypeToMask(ration.type));
                        }
                        layout.totalWeight += ration.weight;
                    }
                    // Sorting uses AdSageAggRation's natural order; getRolloverRation and the DE
                    // lookup both depend on the resulting order.
                    Collections.sort(mCopiedRationList);

                }
                
                //第四步：向服务端获取ration
                AdSageAggLog.d("[rotate] 准备向DE请求平台", "rotate");
                
                // Arms the splash readiness check before the blocking DE call, as rollOver does.
                Message msg = layout.messageHandler.obtainMessage();
                msg.what = messageRequest;
                layout.messageHandler.sendMessageDelayed(msg,requestDelayMs);
                layout.nextRation = layout.requestRationFromDe();
                if (layout.nextRation == null) {
                    AdSageAggLog.i("[rotate] DE请求失败，准备从本地获取平台", "rotate");
                    // DE failed or named an unknown type, so the weighted local pick is used with
                    // a freshly made request token.
                    layout.nextRation = layout.getLocalRation();
                    layout.requestToken = AdSageAggUtils.createToken(AdSageAggUtils.nvl(JallaTixDeviceInfo.mac));
                    if (layout.nextRation == null) {
                        AdSageAggLog.i("[rotate] 本地获取失败，准备进入补余阶段", "rotate");
                        // rollOver runs inline on this task thread. With nextRation null it adds
                        // nothing to errNetworkMask and goes straight to the mask checks.
                        layout.rollOver();
                        return;
                    }
                }
                AdSageAggLog.i("[rotate] 获取nextRation.type="+layout.nextRation.type+"成功，准备生成Adapter", "rotate");
                // Adapter creation moves to the UI handler; rotateStatus stays Running until a
                // later step such as tryNextRotate or endRollover changes it.
                layout.handler.post(new HandleAdRunnable(layout));
            }  
        }
    }
    

    /**
     * 移除广告view
     */
    public static class RemoveViewRunnable implements Runnable {
        /**
         * Removes a view only while it is still a direct child of this layout, so a view that
         * pushSubView has already cleared away is left alone. removeChildren empties the view
         * first.
         */
        private WeakReference<AdSageLayout> layoutRef;
        private ViewGroup view;
        private boolean removeChildren = false;
        
        public RemoveViewRunnable(AdSageLayout layout, ViewGroup view) {
            this(layout, view, false);
        }
        public RemoveViewRunnable(AdSageLayout layout, ViewGroup view, boolean removeChildren) {
            layoutRef = new WeakReference<AdSageLayout>(layout);
            this.view = view;
            this.removeChildren = removeChildren;
        }

        @Override
        public void run() {
            AdSageAggLog.i("准备执行移除view的任务，开始例行检查", "RemoveViewRunnable_run");
            AdSageLayout layout = layoutRef.get();
            if (layout != null && view != null && view.getParent() == layout) {
                AdSageAggLog.d("例行检查成功，开始执行移除view任务", "RemoveViewRunnable_run");
                if (removeChildren == true && view != null) {
                    view.removeAllViews();
                }
                if (view != null && view != null) {
                    layout.removeView(view);
                }
            }else{
                AdSageAggLog.d("例行检查失败，放弃执行移除view任务", "RemoveViewRunnable_run");
            }
        }
    }

    /**
     * Task wrapper that runs rollOver on the task module; the weak reference makes it do nothing
     * once the layout is gone.
     */
    class RollOverRunnable extends JallaTixTask{

        private WeakReference<AdSageLayout> layoutRef;
        
        public RollOverRunnable(AdSageLayout layout){
            this.layoutRef = new WeakReference<AdSageLayout>(layout);
        }
        
        @Override
        public void run() {
           
            AdSageLayout layout = this.layoutRef.get();
            if (layout != null){
               layout.rollOver();               
            } 
            
        }
    }

    public void tryNextRotate() {
        // A banner placement with cycleTime 0 stops for good. Other banners enter
        // WaitingForNextRotate and wait cycleTime through addRotateTask(false), which
        // tryStartRotate leaves alone. Full-screen, interstitial and splash placements end their
        // round here, and their next round needs an explicit call such as rotateFullAd.
        if (adSageSize != AdSageSize.AdSageSize_FullScreen && adSageSize != AdSageSize.AdSageSize_Interstitial
                && adSageSize != AdSageSize.AdSageSize_SplashScreen) {
            if (extra.cycleTime == 0) {
                isStopped = true;
                rotateStatus = RotateStatus.RotateStatus_Stop;
            } else {
                rotateStatus = RotateStatus.RotateStatus_WaitingForNextRotate;
                getAdSageSize();
                AdSageSize size = AdSageSize.AdSageSize_SplashScreen;
                addRotateTask(false);
            }
        } else {
            rotateStatus = RotateStatus.RotateStatus_End;
        }
    }

}
