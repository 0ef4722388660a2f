/*
 * Builds the ordered animation sequences that the little friend character plays, as lists of
 * MagicViewSVGAAnimationBean frame ranges. A single eagerly created instance fills animationMap
 * once with one template per name constant. Each getter then takes fresh beans from
 * getAnimationCopy, attaches sound names or end callbacks to them, and appends them in play order
 * to a new LinkedList. Timed loops go through repeatAnimation, which turns seconds into a frame
 * budget at framesPerSecond and cuts a template into whole copies plus one shortened tail. Several
 * getters branch on orientation, logo, recommendation or time-parity state. Every method except
 * the constructor and getInstance first lets PatchProxy.proxy supply its result.
 */
package com.jalnoren.plugin.littlefriend.manager;

import android.text.TextUtils;

import com.jalnoren.bean.MagicViewMessageBean;
import com.jalnoren.plugin.littlefriend.PluginLittleFriend;
import com.jalnoren.plugin.littlefriend.appinfo.AppInfoAudioPlayer;
import com.jalnoren.plugin.littlefriend.common.AnimationEndCallback;
import com.jalnoren.plugin.littlefriend.common.AnimationSwitches;
import com.jalnoren.plugin.littlefriend.common.FriendStateHelper;
import com.jalnoren.plugin.littlefriend.common.MagicViewSVGAAnimationBean;
import com.jalnoren.plugin.littlefriend.common.RecommendDisplayUtil;
import com.jalnoren.plugins.pao.WelcomeWeMediaPao;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.utils.RxBus;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 描述：小伙伴的动画管理者，动画集合都由该类来提供
 */
public class LittleFriendAnimationManager {

    /**
     * Created eagerly when the class is initialised, so the constructor, and with it
     * initAnimations, has already filled animationMap by the time getInstance hands this instance
     * out.
     */
    private static LittleFriendAnimationManager manager = new LittleFriendAnimationManager();
    /**
     * Passed as the redirect argument to every PatchProxy.proxy call in this class, including the
     * ones inside the anonymous end callbacks; each of those calls decides whether the body below
     * it runs at all.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * getFestivalAnimations compares animationType against codeOne and uses it as a case label,
     * next to plain literals 2 to 7, so changing this value changes which type takes the cake
     * branch with the ten-second loop.
     */
    public static final int codeOne = 1;
    public static final int codeEight = 8;
    public static final int codeNine = 9;
    public static final int codeTen = 10;
    public static final int codeEleven = 11;
    public static final int codeTwelve = 12;
    public static final int codeThirteen = 13;
    public static final int codeFourteen = 14;
    public static final int codeFifteen = 15;
    public static final int codeTwentyOne = 21;
    public static final int codeTwentyFive = 25;
    public static final int codeTwentySix = 26;

    // 正面呼吸动画
    public static final String breathe = "qiqi_huxi";
    // 正面呼吸眨眼动画
    public static final String breatheBlink = "qiqi_huxi_zhayan";
    // 正面打招呼-抬手
    public static final String bigGreetingStart = "qiqi_dazhaohu_1";
    // 正面打招呼-循环
    public static final String bigGreetingLoop = "qiqi_dazhaohu_2";
    // 正面打招呼-结束
    public static final String bigGreetingEnd = "qiqi_dazhaohu_3";
    // 正面普通说话-开始
    public static final String calmSpeechStart = "qiqi_pt_shuohua_1";
    // 正面普通说话-循环
    public static final String calmSpeechLoop = "qiqi_pt_shuohua_2";
    // 正面普通说话-结束
    public static final String calmSpeechEnd = "qiqi_pt_shuohua_3";
    // 正面开心说话-开始
    public static final String proudSpeechStart = "qiqi_gx_shuohua_1";
    // 正面开心说话-循环
    public static final String proudSpeechLoop = "qiqi_gx_shuohua_2";
    // 正面开心说话-结束
    public static final String proudSpeechEnd = "qiqi_gx_shuohua_3";
    // 正面委屈说话-开始
    public static final String aggrievedSpeechStart = "qiqi_wq_shuohua_1";
    // 正面委屈说话-循环
    public static final String aggrievedSpeechLoop = "qiqi_wq_shuohua_2";
    // 正面委屈说话-结束
    public static final String blankWordsPlaceholder = "qiqi_wq_shuohua_3";
    // 正面疑惑说话-开始
    public static final String doubtSpeechStart = "qiqi_yh_shuohua_1";
    // 正面疑惑说话-循环
    public static final String doubtSpeechLoop = "qiqi_yh_shuohua_2";
    // 正面疑惑说话-结束
    public static final String doubtSpeechEnd = "qiqi_yh_shuohua_3";
    // 躲猫猫-躲进出屏幕
    public static final String duomaomao = "qiqi_duomaomao";
    // 躲猫猫-伸出脑袋
    public static final String duomaomaoBrain = "qiqi_duomaomao_shentou";
    // 躲猫猫-伸出脑袋说话
    public static final String duomaomaoSpeech = "qiqi_duomaomao_shuohua";
    // 躲猫猫-伸出脑袋打招呼
    public static final String appSpeechBlob = "qiqi_duomaomao_dazhaohu";
    // 躲猫猫-把脑袋缩回去
    public static final String duomaomaoSpeechTongue = "qiqi_duomaomao_shuotou";
    // 半侧面指着图标说话-中间-开始
    public static final String middleChartSpeechStart = "qiqi_zhitubiaoshuohuaz_1";
    // 半侧面指着图标说话-中间-循环
    public static final String middleChartSpeechLoop = "qiqi_zhitubiaoshuohuaz_2";
    // 半侧面指着图标说话-中间-结束
    public static final String middleChartSpeechEnd = "qiqi_zhitubiaoshuohuaz_3";
    // 半侧面指着图标说话-上面-结束
    public static final String upperChartSpeechEnd = "qiqi_zhitubiaoshuohuas_3";
    // 半侧面指着图标说话-上面-循环
    public static final String upperChartSpeechLoop = "qiqi_zhitubiaoshuohuas_2";
    // 半侧面指着图标说话-上面-开始
    public static final String upperChartSpeechStart = "qiqi_zhitubiaoshuohuas_1";
    // 半侧面指着图标说话-下面-结束
    public static final String bottomChartSpeechEnd = "qiqi_zhitubiaoshuohuax_3";
    // 半侧面指着图标说话-下面-循环
    public static final String bottomChartSpeechLoop = "qiqi_zhitubiaoshuohuax_2";
    // 半侧面指着图标说话-下面-开始
    public static final String bottomChartSpeechStart = "qiqi_zhitubiaoshuohuax_1";
    // 指着边上边走边说话
    public static final String walkingSpeechPointing = "qiqi_zoulushuohua_1";
    // 走路说话
    public static final String walkingSpeech = "qiqi_zoulushuohua";
    // 看着屏幕中间走路
    public static final String walkRoute = "qiqi_zoulu";
    // 看着屏幕边缘走路
    public static final String walkRouteEdge = "qiqi_zoulu_1";
    // 坠落
    public static final String fallDown = "qiqi_luoxialai";
    // 空白帧
    public static final String blankFrame = "qiqi_blank";
    // 竖版半侧面指着图标说话-开始
    public static final String portraitBottomChartStart = "qiqi_zhitubiaoshuohuaxiamian_1";
    // 竖版半侧面指着图标说话-循环
    public static final String portraitBottomChartLoop = "qiqi_zhitubiaoshuohuaxiamian_2";
    // 竖版半侧面指着图标说话-结束
    public static final String portraitBottomChartEnd = "qiqi_zhitubiaoshuohuaxiamian_3";
    // 摸肚子开始
    public static final String touchBellyStart = "qiqi_moduzi1";
    // 摸肚子循环
    public static final String touchBellyLoop = "qiqi_moduzi2";
    // 摸肚子结束
    public static final String touchBellyEnd = "qiqi_moduzi3";
    // 大笑开始
    public static final String bigLaughStart = "qiqi_pfdaxiao1";
    // 大笑循环
    public static final String bigLaughLoop = "qiqi_pfdaxiao2";
    // 大笑结束
    public static final String bigLaughEnd = "qiqi_pfdaxiao3";
    // 体操开始
    public static final String takeExerciseStart = "qiqi_ticao1";
    // 体操循环
    public static final String takeExerciseLoop = "qiqi_ticao2";
    // 体操结束
    public static final String takeExerciseEnd = "qiqi_ticao3";
    // 掏出礼物
    public static final String takeGiftStart = "qiqi_liwu1";
    // 拿礼物呼吸
    public static final String takeGiftLoop = "qiqi_liwu2";
    // 指礼物说话
    public static final String takeGiftSpeechStart = "qiqi_liwu3";
    // 收回礼物
    public static final String takeGiftSpeechEnd = "qiqi_liwu4";
    // 激励
    public static final String takeGiftSpeechLoop = "qiqi_liwu5";
    // 指礼物
    public static final String takeGift6 = "qiqi_liwu6";
    // 拒绝不要开始
    public static final String refuseStart = "qiqi_jujue1";
    // 拒绝不要循环
    public static final String refuseLoop = "qiqi_jujue2";
    // 拒绝不要结束
    public static final String refuseEnd = "qiqi_jujue3";
    // 掏出蛋糕
    public static final String cakeStart = "qiqi_dangao1";
    // 拿蛋糕呼吸
    public static final String cakeTake = "qiqi_dangao2";
    // 拿蛋糕说话
    public static final String cakeSpeech = "qiqi_dangao3";
    // 收回蛋糕
    public static final String cakeRecycle = "qiqi_dangao4";
    // 开心说话-掏出蛋糕
    public static final String happyCakeStart = "qiqi_kxshuohua1";
    // 开心说话-拿蛋糕呼吸
    public static final String happyCakeTake = "qiqi_kxshuohua2";
    // 开心说话-拿蛋糕说话
    public static final String happyCakeSpeech = "qiqi_kxshuohua3";

    // 鬼脸开始
    public static final String ghostFaceStart = "qiqi_guilian1";
    // 鬼脸循环
    public static final String ghostFaceLoop = "qiqi_guilian2";
    // 鬼脸结束
    public static final String ghostFaceEnd = "qiqi_guilian3";


    // 帧率
    public static int framesPerSecond = 15;
    /**
     * Template beans keyed by the name constants above, filled only by initAnimations. No getter
     * puts a map entry into a returned list: each one goes through getAnimationCopy and sets sound
     * names, descriptions, callbacks and end frames on the object that deepCopyObject returns, not
     * on the entry itself.
     */
    private Map<String, MagicViewSVGAAnimationBean> animationMap = new HashMap<>();

    /**
     * Private, so only the static field above creates an instance; filling the map here means all
     * templates exist before any getter can run.
     */
    private LittleFriendAnimationManager() {
        initAnimations();
    }

    /**
     * Returns the shared instance without lazy creation or locking, because the instance is
     * already built during class initialisation.
     */
    public static LittleFriendAnimationManager getInstance() {
        return manager;
    }

    /**
     * Looks a template up by its exact name string and returns the result of
     * MagicViewSVGAAnimationBean.deepCopyObject on it; that result is the object every getter adds
     * to its list. A name that is not a key in animationMap passes null to deepCopyObject.
     */
    private MagicViewSVGAAnimationBean getAnimationCopy(String animationName) {
        // Like every method here, the body first offers the call to PatchProxy.proxy with its
        // arguments, a signature string and the return type; when the result is supported, that
        // result is returned and the map lookup below never happens.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{animationName}, this, changeQuickRedirect, false, "if(String)", new Class[]{String.class}, MagicViewSVGAAnimationBean.class);
        if (proxyResult.isSupported) {
            return (MagicViewSVGAAnimationBean) proxyResult.result;
        }
        MagicViewSVGAAnimationBean animation = animationMap.get(animationName);
        // Callers then change the returned bean through setSoundName, setAnimationEndCallback,
        // animationDesc or endFrame, so the template passed in here is the object that has to stay
        // as initAnimations built it for later sequences.
        return MagicViewSVGAAnimationBean.deepCopyObject(animation);
    }

    /**
     * 初始化小伙伴的全部动画资源
     */
    private void initAnimations() {
        // If the redirect handles this call, the method returns before any put, leaving
        // animationMap empty, so every later getAnimationCopy lookup hands null to deepCopyObject.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "package()", new Class[]{}, void.class).isSupported) {
            return;
        }
        // Each template records a name, an inclusive start and end frame, a boolean, a number
        // written as a sum, and a description. repeatAnimation derives a loop's length as end -
        // start + 1, so fallDown here spans 32 frames (1 to 32). Editing any range changes how
        // many pieces every timed repeat of that template produces.
        animationMap.put(LittleFriendAnimationManager.fallDown, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.fallDown, 1, 32, false, 780 + 510, "从屏幕旁边掉出来"));
        // breathe covers 33 to 64, 32 frames; getCalmnessAnimations always pairs it with
        // breatheBlink, whose range follows directly at 65 to 96.
        animationMap.put(LittleFriendAnimationManager.breathe, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.breathe, 33, 64, true, 780 + 510, "正面呼吸动画"));
        // Later entries follow the same pattern: ranges mostly rise group by group, but
        // takeGiftSpeechStart uses 1225 to 1256, after the cake ranges, and blankFrame spans only
        // 611 to 612, so a timed repeat of it becomes many two-frame pieces. A second put with an
        // existing key would replace the earlier template, since animationMap is a HashMap.
        animationMap.put(LittleFriendAnimationManager.breatheBlink, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.breatheBlink, 65, 96, false, 780 + 510, "正面呼吸眨眼动画（呼吸播放三次 这个播放一次）"));
        //打招呼
        //打招呼-开始
        animationMap.put(LittleFriendAnimationManager.bigGreetingStart, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.bigGreetingStart, 97, 104, false, 260 + 70, "正面打招呼抬手"));
        //打招呼-循环
        animationMap.put(LittleFriendAnimationManager.bigGreetingLoop, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.bigGreetingLoop, 105, 116, true, 380 + 40, "正面打招呼循环"));
        //打招呼-结束
        animationMap.put(LittleFriendAnimationManager.bigGreetingEnd, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.bigGreetingEnd, 117, 125, false, 260 + 70, "正面打招呼结束"));

        //普通说话
        //普通说话-开始
        animationMap.put(LittleFriendAnimationManager.calmSpeechStart, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.calmSpeechStart, 126, 137, false, 420 + 80, "正面普通说话开始"));
        //普通说话-循环
        animationMap.put(LittleFriendAnimationManager.calmSpeechLoop, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.calmSpeechLoop, 138, 162, true, 60 + 980, "正面普通说话循环"));
        //普通说话-结束
        animationMap.put(LittleFriendAnimationManager.calmSpeechEnd, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.calmSpeechEnd, 163, 173, false, 420 + 80, "正面普通说话结束"));

        //开心说话
        //开心说话-开始
        animationMap.put(LittleFriendAnimationManager.proudSpeechStart, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.proudSpeechStart, 174, 182, false, 300 + 80, "正面开心说话开始"));
        //开心说话-循环
        animationMap.put(LittleFriendAnimationManager.proudSpeechLoop, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.proudSpeechLoop, 183, 207, true, 300 + 80, "正面开心说话循环"));
        //开心说话-结束
        animationMap.put(LittleFriendAnimationManager.proudSpeechEnd, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.proudSpeechEnd, 208, 216, false, 60 + 980, "正面开心说话结束"));

        //委屈说话
        //委屈说话-开始
        animationMap.put(LittleFriendAnimationManager.aggrievedSpeechStart, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.aggrievedSpeechStart, 217, 225, false, 300 + 80, "正面委屈说话开始"));
        //委屈说话-循环
        animationMap.put(LittleFriendAnimationManager.aggrievedSpeechLoop, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.aggrievedSpeechLoop, 226, 250, true, 300 + 80, "正面委屈说话循环"));
        //委屈说话-结束
        animationMap.put(LittleFriendAnimationManager.blankWordsPlaceholder, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.blankWordsPlaceholder, 251, 259, false, 60 + 980, "正面委屈说话结束"));
        //疑惑说话
        //疑惑说话-开始
        animationMap.put(LittleFriendAnimationManager.doubtSpeechStart, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.doubtSpeechStart, 260, 268, false, 300 + 80, "正面疑惑说话开始"));
        //疑惑说话-循环
        animationMap.put(LittleFriendAnimationManager.doubtSpeechLoop, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.doubtSpeechLoop, 269, 293, true, 60 + 980, "正面疑惑说话循环"));
        //疑惑说话-结束
        animationMap.put(LittleFriendAnimationManager.doubtSpeechEnd, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.doubtSpeechEnd, 294, 302, false, 300 + 80, "正面疑惑说话结束"));

        //躲猫猫
        //躲猫猫-躲进出屏幕
        animationMap.put(LittleFriendAnimationManager.duomaomao, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.duomaomao, 303, 313, false, 260 + 200, "躲猫猫 躲进出屏幕"));
        //躲猫猫-伸出脑袋
        animationMap.put(LittleFriendAnimationManager.duomaomaoBrain, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.duomaomaoBrain, 314, 322, false, 300 + 80, "从屏幕旁边伸出脑袋"));
        //躲猫猫-伸出脑袋说话
        animationMap.put(LittleFriendAnimationManager.duomaomaoSpeech, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.duomaomaoSpeech, 323, 346, true, 60 + 980, "从屏幕旁边伸出脑袋说话"));
        //躲猫猫-伸出脑袋打招呼
        animationMap.put(LittleFriendAnimationManager.appSpeechBlob, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.appSpeechBlob, 348, 372, true, 20 + 980, "从屏幕旁边伸出脑袋打招呼"));
        //躲猫猫-把脑袋缩回去
        animationMap.put(LittleFriendAnimationManager.duomaomaoSpeechTongue, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.duomaomaoSpeechTongue, 373, 381, false, 300 + 80, "从屏幕旁边把脑袋缩回去"));
        //半侧面指着图标说话
        //半侧面指着图标说话-开始1
        animationMap.put(LittleFriendAnimationManager.upperChartSpeechStart, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.upperChartSpeechStart, 383, 389, false, 180 + 110, "半侧面指着图标说话开始（上面）"));
        //半侧面指着图标说话-循环1
        animationMap.put(LittleFriendAnimationManager.upperChartSpeechLoop, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.upperChartSpeechLoop, 390, 414, true, 60 + 980, "半侧面指着图标说话循环（上面）"));
        //半侧面指着图标说话-结束1
        animationMap.put(LittleFriendAnimationManager.upperChartSpeechEnd, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.upperChartSpeechEnd, 415, 423, false, 180 + 110, "半侧面指着图标说话结束（上面）"));
        //半侧面指着图标说话-开始2
        animationMap.put(LittleFriendAnimationManager.middleChartSpeechStart, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.middleChartSpeechStart, 424, 432, false, 180 + 110, "半侧面指着图标说话开始（中间）"));
        //半侧面指着图标说话-循环2
        animationMap.put(LittleFriendAnimationManager.middleChartSpeechLoop, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.middleChartSpeechLoop, 433, 457, true, 60 + 980, "半侧面指着图标说话循环（中间）"));
        //半侧面指着图标说话-结束2
        animationMap.put(LittleFriendAnimationManager.middleChartSpeechEnd, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.middleChartSpeechEnd, 458, 466, false, 180 + 110, "半侧面指着图标说话结束（中间）"));
        //半侧面指着图标说话-开始3
        animationMap.put(LittleFriendAnimationManager.bottomChartSpeechStart, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.bottomChartSpeechStart, 467, 475, false, 180 + 110, "半侧面指着图标说话开始（下面）"));
        //半侧面指着图标说话-循环3
        animationMap.put(LittleFriendAnimationManager.bottomChartSpeechLoop, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.bottomChartSpeechLoop, 476, 500, true, 60 + 980, "半侧面指着图标说话循环（下面）"));
        //半侧面指着图标说话-结束3
        animationMap.put(LittleFriendAnimationManager.bottomChartSpeechEnd, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.bottomChartSpeechEnd, 502, 509, false, 180 + 110, "半侧面指着图标说话结束（下面）"));
        //走路
        //走路边上指着说话
        animationMap.put(LittleFriendAnimationManager.walkingSpeechPointing, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.walkingSpeechPointing, 510, 535, true, 200 + 800, "指着边上边走边说话"));
        //走路边上说话
        animationMap.put(LittleFriendAnimationManager.walkingSpeech, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.walkingSpeech, 536, 559, true, 200 + 800, "边走边说话"));
        //走路动画
        animationMap.put(LittleFriendAnimationManager.walkRoute, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.walkRoute, 560, 584, true, 200 + 800, "看着屏幕中间走路"));
        //屏幕边缘走路动画
        animationMap.put(LittleFriendAnimationManager.walkRouteEdge, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.walkRouteEdge, 585, 609, true, 200 + 800, "看着屏幕边缘走路"));
        //空白补间帧
        animationMap.put(LittleFriendAnimationManager.blankFrame, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.blankFrame, 611, 612, true, 5, "空白补间帧"));
        //竖版半侧面指着图标说话
        //竖版半侧面指着图标说话-开始
        animationMap.put(LittleFriendAnimationManager.portraitBottomChartStart, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.portraitBottomChartStart, 616, 622, false, 5, "半侧面指着图标说话开始（竖屏下面）"));
        //竖版半侧面指着图标说话-循环
        animationMap.put(LittleFriendAnimationManager.portraitBottomChartLoop, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.portraitBottomChartLoop, 623, 647, true, 5, "半侧面指着图标说话循环（竖屏下面）"));
        //竖版半侧面指着图标说话-结束
        animationMap.put(LittleFriendAnimationManager.portraitBottomChartEnd, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.portraitBottomChartEnd, 648, 654, true, 5, "半侧面指着图标说话结束（竖屏下面）"));

        //摸肚子
        //摸肚子-开始
        animationMap.put(LittleFriendAnimationManager.touchBellyStart, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.touchBellyStart, 657, 667, false, 5, "摸肚子开始"));
        //摸肚子-循环
        animationMap.put(LittleFriendAnimationManager.touchBellyLoop, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.touchBellyLoop, 668, 692, true, 5, "模肚子循环"));
        //摸肚子-结束
        animationMap.put(LittleFriendAnimationManager.touchBellyEnd, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.touchBellyEnd, 693, 704, false, 5, "模肚子结束"));


        //大笑
        //大笑-开始
        animationMap.put(LittleFriendAnimationManager.bigLaughStart, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.bigLaughStart, 705, 715, false, 5, "大笑开始"));
        //大笑-循环
        animationMap.put(LittleFriendAnimationManager.bigLaughLoop, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.bigLaughLoop, 716, 771, true, 5, "大笑循环"));
        //大笑-结束
        animationMap.put(LittleFriendAnimationManager.bigLaughEnd, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.bigLaughEnd, 772, 782, false, 5, "大笑结束"));


        //拒绝不要
        //拒绝不要-开始
        animationMap.put(LittleFriendAnimationManager.refuseStart, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.refuseStart, 783, 789, false, 5, "拒绝不要开始"));
        //拒绝不要-循环
        animationMap.put(LittleFriendAnimationManager.refuseLoop, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.refuseLoop, 790, 806, true, 5, "拒绝不要循环"));
        //拒绝不要-结束
        animationMap.put(LittleFriendAnimationManager.refuseEnd, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.refuseEnd, 807, 813, false, 5, "拒绝不要结束"));

        //鬼脸
        //鬼脸-开始
        animationMap.put(LittleFriendAnimationManager.ghostFaceStart, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.ghostFaceStart, 814, 822, false, 5, "鬼脸开始"));
        //鬼脸-循环
        animationMap.put(LittleFriendAnimationManager.ghostFaceLoop, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.ghostFaceLoop, 823, 835, true, 5, "鬼脸循环"));
        //鬼脸-结束
        animationMap.put(LittleFriendAnimationManager.ghostFaceEnd, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.ghostFaceEnd, 836, 843, false, 5, "鬼脸结束"));

        //体操
        //体操-开始
        animationMap.put(LittleFriendAnimationManager.takeExerciseStart, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.takeExerciseStart, 845, 861, false, 5, "体操开始"));
        //体操-循环
        animationMap.put(LittleFriendAnimationManager.takeExerciseLoop, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.takeExerciseLoop, 862, 921, true, 5, "体操循环"));
        //体操-结束
        animationMap.put(LittleFriendAnimationManager.takeExerciseEnd, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.takeExerciseEnd, 922, 935, false, 5, "体操结束"));

        //礼物
        //礼物-掏出礼物
        animationMap.put(LittleFriendAnimationManager.takeGiftStart, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.takeGiftStart, 936, 955, false, 5, "掏出礼物"));
        //礼物-拿礼物呼吸
        animationMap.put(LittleFriendAnimationManager.takeGiftLoop, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.takeGiftLoop, 956, 986, false, 5, "拿礼物呼吸"));
        //礼物-指礼物说话
        animationMap.put(LittleFriendAnimationManager.takeGiftSpeechStart, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.takeGiftSpeechStart, 1225, 1256, false, 5, "指礼物说话"));
        //礼物-激励
        animationMap.put(LittleFriendAnimationManager.takeGiftSpeechLoop, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.takeGiftSpeechLoop, 1034, 1078, false, 5, "激励"));
        //礼物-收回礼物
        animationMap.put(LittleFriendAnimationManager.takeGiftSpeechEnd, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.takeGiftSpeechEnd, 1017, 1033, false, 5, "收回礼物"));
        //礼物-指礼物
        animationMap.put(LittleFriendAnimationManager.takeGift6, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.takeGift6, 987, 1016, false, 5, "指礼物"));


        //开心说话-掏出蛋糕
        animationMap.put(LittleFriendAnimationManager.happyCakeStart, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.happyCakeStart, 1081, 1091, false, 5, "掏出蛋糕"));
        //开心说话-拿蛋糕呼吸
        animationMap.put(LittleFriendAnimationManager.happyCakeTake, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.happyCakeTake, 1092, 1116, false, 5, "拿蛋糕呼吸"));
        //开心说话-拿蛋糕说话
        animationMap.put(LittleFriendAnimationManager.happyCakeSpeech, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.happyCakeSpeech, 1117, 1127, false, 5, "那蛋糕说话"));
        //蛋糕-掏出蛋糕
        animationMap.put(LittleFriendAnimationManager.cakeStart, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.cakeStart, 1128, 1145, false, 5, "掏出蛋糕"));
        //蛋糕-拿蛋糕呼吸
        animationMap.put(LittleFriendAnimationManager.cakeTake, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.cakeTake, 1146, 1178, false, 5, "拿蛋糕呼吸"));
        //蛋糕-拿蛋糕说话
        animationMap.put(LittleFriendAnimationManager.cakeSpeech, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.cakeSpeech, 1179, 1205, false, 5, "那蛋糕说话"));
        //蛋糕-收回蛋糕
        animationMap.put(LittleFriendAnimationManager.cakeRecycle, new MagicViewSVGAAnimationBean(LittleFriendAnimationManager.cakeRecycle, 1206, 1222, false, 5, "收回蛋糕"));
    }

    /**
     * 第一次游戏返回，播放的动画集合。
     */
    public List<MagicViewSVGAAnimationBean> getFirstGameBackIntroAnimations() {
        // Starts with a blankFrame copy whose end callback posts code 5 on MAGIC_VIEW, then
        // branches on orientation. Vertical: calm speech with cwpy019 on the first loop piece,
        // then a pointing sequence picked by WelcomeWeMediaPao.isExistSingleLogo, whose end clip
        // posts code 6. Horizontal: walking talk and pointing, walking, a blank frame posting code
        // 6, more blank pieces, the peek greeting, the head retreat and the fall.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "case()", new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        FriendStateHelper.logInfo("getFirstGameBackIntroduceAnimationSet");
        List<MagicViewSVGAAnimationBean> firstGameBackIntroduce = new LinkedList<>();
        // 空白帧
        MagicViewSVGAAnimationBean breatheBlink = getAnimationCopy(LittleFriendAnimationManager.blankFrame);
        // The local named breatheBlink holds a blankFrame copy, not the breatheBlink template; the
        // horizontal branch later passes this same object to repeatAnimation as its template.
        breatheBlink.setAnimationEndCallback(new AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                // Inside the anonymous callback, this refers to the AnimationEndCallback, so that
                // object is what is offered to PatchProxy.proxy; the post below runs only when the
                // redirect does not handle the call.
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "do()", new Class[]{}, void.class).isSupported) {
                    return;
                }
                FriendStateHelper.logInfo("getFirstGameBackIntroduceAnimationSet blank.end");
                // Posts code 5 with empty text on the MAGIC_VIEW topic; the other callbacks in
                // this method post code 6 instead, so listeners can tell the opening blank apart
                // from the end of the sequence.
                RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(5, ""));
            }
        });
        firstGameBackIntroduce.add(breatheBlink);
        // isVerticalScreen is read once here and selects the whole remainder of the sequence; the
        // opening blank frame is shared by both branches.
        if (FriendStateHelper.isVerticalScreen()) {
            // 普通讲话-开始
            MagicViewSVGAAnimationBean calmSpeechStart = getAnimationCopy(LittleFriendAnimationManager.calmSpeechStart);
            firstGameBackIntroduce.add(calmSpeechStart);
            //普通说话-循环
            List<MagicViewSVGAAnimationBean> calmSpeechLoops = repeatAnimation(4, getAnimationCopy(LittleFriendAnimationManager.calmSpeechLoop), "cwpy019");
            firstGameBackIntroduce.addAll(calmSpeechLoops);

            //普通说话-结束
            firstGameBackIntroduce.add(getAnimationCopy(LittleFriendAnimationManager.calmSpeechEnd));
            // isExistSingleLogo picks the generic bottom pointing clips or the portrait-specific
            // ones; both variants attach the code 6 callback to their end clip.
            if (WelcomeWeMediaPao.isExistSingleLogo()) {
                //半侧面指着图标说话-开始
                MagicViewSVGAAnimationBean start = getAnimationCopy(LittleFriendAnimationManager.bottomChartSpeechStart);
                firstGameBackIntroduce.add(start);
                //半侧面指着图标说话-循环
                List<MagicViewSVGAAnimationBean> loops = repeatAnimation(4, getAnimationCopy(LittleFriendAnimationManager.bottomChartSpeechLoop), "");
                firstGameBackIntroduce.addAll(loops);
                //半侧面指着图标说话-结束
                MagicViewSVGAAnimationBean end = getAnimationCopy(LittleFriendAnimationManager.bottomChartSpeechEnd);
                // The callback sits on the end clip, so code 6 is posted only after the whole
                // pointing sequence has run, not when the gesture starts.
                end.setAnimationEndCallback(new AnimationEndCallback() {
                    @Override
                    public void onAnimationEnd() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "do()", new Class[]{}, void.class).isSupported) {
                            return;
                        }
                        RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(6, ""));
                    }
                });
                firstGameBackIntroduce.add(end);
            } else {
                //竖版半侧面指着图标说话-开始
                MagicViewSVGAAnimationBean start = getAnimationCopy(LittleFriendAnimationManager.portraitBottomChartStart);
                firstGameBackIntroduce.add(start);
                //竖版半侧面指着图标说话-循环
                List<MagicViewSVGAAnimationBean> loops = repeatAnimation(4, getAnimationCopy(LittleFriendAnimationManager.portraitBottomChartLoop), "");
                firstGameBackIntroduce.addAll(loops);
                //竖版半侧面指着图标说话-结束
                MagicViewSVGAAnimationBean portraitBottomChartEnd = getAnimationCopy(LittleFriendAnimationManager.portraitBottomChartEnd);
                // Same code 6 callback as the single-logo variant, so both vertical paths signal
                // the end of the sequence in the same way.
                portraitBottomChartEnd.setAnimationEndCallback(new AnimationEndCallback() {
                    @Override
                    public void onAnimationEnd() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "do()", new Class[]{}, void.class).isSupported) {
                            return;
                        }
                        RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(6, ""));
                    }
                });
                firstGameBackIntroduce.add(portraitBottomChartEnd);
            }
        } else {//横屏
            //走路说话
            MagicViewSVGAAnimationBean walkingSpeech = getAnimationCopy(LittleFriendAnimationManager.walkingSpeech);
            // The horizontal branch sets cwpy019 directly on the walking clip, since no repeat
            // here is given that sound name.
            walkingSpeech.setSoundName("cwpy019");
            firstGameBackIntroduce.add(walkingSpeech);
            //指着边上边走边说话-循环
            List<MagicViewSVGAAnimationBean> walkRouteEdges = repeatAnimation(8, getAnimationCopy(LittleFriendAnimationManager.walkingSpeechPointing), "");
            firstGameBackIntroduce.addAll(walkRouteEdges);
            //走路
            List<MagicViewSVGAAnimationBean> walkRouteList = repeatAnimation(2, getAnimationCopy(LittleFriendAnimationManager.walkRoute), "");
            firstGameBackIntroduce.addAll(walkRouteList);
            //空白帧
            MagicViewSVGAAnimationBean blankFrames = getAnimationCopy(LittleFriendAnimationManager.blankFrame);
            // In the horizontal branch this blank copy, not the opening one, carries the code 6
            // callback, placed between the walking part and the peek part.
            blankFrames.setAnimationEndCallback(new AnimationEndCallback() {
                @Override
                public void onAnimationEnd() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "do()", new Class[]{}, void.class).isSupported) {
                        return;
                    }
                    RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(6, ""));
                }
            });
            firstGameBackIntroduce.add(blankFrames);
            // 开头的空白帧再播一次
            List<MagicViewSVGAAnimationBean> animationBeanListLoop2 = repeatAnimation(1, breatheBlink, "");
            firstGameBackIntroduce.addAll(animationBeanListLoop2);
            //躲猫猫-伸出脑袋打招呼
            MagicViewSVGAAnimationBean duomaomaoSpeech = getAnimationCopy(LittleFriendAnimationManager.appSpeechBlob);
            // The peek greeting with cwpy001, the head retreat and the fall close the horizontal
            // sequence; getFirstOpenAppAnimations and getTreasureBoxBackAnimations use the same
            // three clips in the same order.
            duomaomaoSpeech.setSoundName("cwpy001");
            firstGameBackIntroduce.add(duomaomaoSpeech);

            firstGameBackIntroduce.add(getAnimationCopy(LittleFriendAnimationManager.duomaomaoSpeechTongue));
            //坠落
            firstGameBackIntroduce.add(getAnimationCopy(LittleFriendAnimationManager.fallDown));
        }
        // Vertical results end with the end clip carrying the code 6 callback; horizontal results
        // end with fallDown.
        return firstGameBackIntroduce;
    }

    /**
     * 奖励打开时，播放的动画集合
     */
    public List<MagicViewSVGAAnimationBean> getAwardOpenAnimations() {
        // Two copies of the encouragement clip, the first with pbs007, then three breathe/blink
        // pairs, eight beans in total.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "catch()", new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        FriendStateHelper.logInfo("getLittleFriendsAwardOpenAnimationSet");
        // 小伙伴动画集合
        List<MagicViewSVGAAnimationBean> littleFriendsAwardOpenSet = new LinkedList<>();

        //激励
        MagicViewSVGAAnimationBean takeGiftSpeechLoop = getAnimationCopy(LittleFriendAnimationManager.takeGiftSpeechLoop);
        takeGiftSpeechLoop.setSoundName("pbs007");
        littleFriendsAwardOpenSet.add(takeGiftSpeechLoop);
        //激励
        littleFriendsAwardOpenSet.add(getAnimationCopy(LittleFriendAnimationManager.takeGiftSpeechLoop));
        //  呼吸眨眼 循环3次
        List<MagicViewSVGAAnimationBean> littleFriendsAwardOpenSetLoops1 = getCalmnessAnimations(3);
        littleFriendsAwardOpenSet.addAll(littleFriendsAwardOpenSetLoops1);
        return littleFriendsAwardOpenSet;
    }

    /**
     * 推荐应用，播放的动画集合
     */
    public List<MagicViewSVGAAnimationBean> getRecommendAppAnimations() {
        // Pulls out the gift, points at it while talking for 4 seconds with pbs006 on the first
        // piece, alternates holding and pointing twice, holds once more and puts it away; every
        // bean leaves with animationDesc set to 13gift.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "class()", new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        FriendStateHelper.logInfo("getLittleFriendsRecommendAppAnimationSet");
        // 小伙伴动画集合
        List<MagicViewSVGAAnimationBean> littleFriendsAwardOpenSet = new LinkedList<>();
        //掏出礼物
        MagicViewSVGAAnimationBean takeGiftStart = getAnimationCopy(LittleFriendAnimationManager.takeGiftStart);
        takeGiftStart.animationDesc = "13gift";
        littleFriendsAwardOpenSet.add(takeGiftStart);
        //指礼物说话
        List<MagicViewSVGAAnimationBean> littleFriendsAwardOpenSetLoops1 = repeatAnimation(4, getAnimationCopy(LittleFriendAnimationManager.takeGiftSpeechStart), "pbs006");
        littleFriendsAwardOpenSet.addAll(littleFriendsAwardOpenSetLoops1);
        //拿礼物呼吸
        littleFriendsAwardOpenSet.add(getAnimationCopy(LittleFriendAnimationManager.takeGiftLoop));
        littleFriendsAwardOpenSet.add(getAnimationCopy(LittleFriendAnimationManager.takeGift6));
        //拿礼物呼吸
        littleFriendsAwardOpenSet.add(getAnimationCopy(LittleFriendAnimationManager.takeGiftLoop));
        littleFriendsAwardOpenSet.add(getAnimationCopy(LittleFriendAnimationManager.takeGift6));
        //拿礼物呼吸
        littleFriendsAwardOpenSet.add(getAnimationCopy(LittleFriendAnimationManager.takeGiftLoop));
        //收回礼物
        littleFriendsAwardOpenSet.add(getAnimationCopy(LittleFriendAnimationManager.takeGiftSpeechEnd));
        // Runs after all adds, so it tags every bean in the list, including each repeat piece,
        // with the same description string.
        for (MagicViewSVGAAnimationBean magicViewSVGAAnimationBean : littleFriendsAwardOpenSet) {
            magicViewSVGAAnimationBean.animationDesc = "13gift";
        }

        return littleFriendsAwardOpenSet;
    }

    /**
     * 推荐应用打开时，播放的动画集合
     */
    public List<MagicViewSVGAAnimationBean> getRecommendAppOpenAnimations() {
        // Same two-clip opening as getAwardOpenAnimations, then one breathe and one blink, an
        // orientation-specific pointing sequence with cwpy018, and three breathe/blink pairs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "const()", new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        FriendStateHelper.logInfo("getLittleFriendsRecommendAppOpenAnimationSet");
        // 小伙伴动画集合
        List<MagicViewSVGAAnimationBean> littleFriendsAwardOpenSet = new LinkedList<>();
        MagicViewSVGAAnimationBean takeGiftSpeechLoop = getAnimationCopy(LittleFriendAnimationManager.takeGiftSpeechLoop);
        takeGiftSpeechLoop.setSoundName("pbs007");
        littleFriendsAwardOpenSet.add(takeGiftSpeechLoop);
        // 激励
        littleFriendsAwardOpenSet.add(getAnimationCopy(LittleFriendAnimationManager.takeGiftSpeechLoop));
        // 呼吸
        littleFriendsAwardOpenSet.add(getAnimationCopy(LittleFriendAnimationManager.breathe));
        // 呼吸眨眼
        littleFriendsAwardOpenSet.add(getAnimationCopy(LittleFriendAnimationManager.breatheBlink));
        if (FriendStateHelper.isVerticalScreen()) {
            // 指着图标说话-开始
            littleFriendsAwardOpenSet.add(getAnimationCopy(LittleFriendAnimationManager.upperChartSpeechStart));
            //指着图标说话-循环
            List<MagicViewSVGAAnimationBean> bigGreetingLoops = repeatAnimation(5, getAnimationCopy(LittleFriendAnimationManager.upperChartSpeechLoop), "cwpy018");
            littleFriendsAwardOpenSet.addAll(bigGreetingLoops);
            //指着图标说话-结束
            littleFriendsAwardOpenSet.add(getAnimationCopy(LittleFriendAnimationManager.upperChartSpeechEnd));
        } else {
            // 指着图标说话-开始
            littleFriendsAwardOpenSet.add(getAnimationCopy(LittleFriendAnimationManager.middleChartSpeechStart));
            //指着图标说话-循环
            List<MagicViewSVGAAnimationBean> bigGreetingLoops = repeatAnimation(5, getAnimationCopy(LittleFriendAnimationManager.middleChartSpeechLoop), "cwpy018");
            littleFriendsAwardOpenSet.addAll(bigGreetingLoops);
            //指着图标说话-结束
            littleFriendsAwardOpenSet.add(getAnimationCopy(LittleFriendAnimationManager.middleChartSpeechEnd));
        }
        //呼吸眨眼循环3次
        List<MagicViewSVGAAnimationBean> calmSpeechEndLoops = getCalmnessAnimations(3);
        littleFriendsAwardOpenSet.addAll(calmSpeechEndLoops);
        return littleFriendsAwardOpenSet;
    }

    /**
     * 应用详情页，未下载，播放的动画集合
     */
    public List<MagicViewSVGAAnimationBean> getUndownloadAnimations() {
        // Happy speech start, 4 seconds of happy loop with cwpy020 on the first piece, and the
        // happy end clip.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "default()", new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        FriendStateHelper.logInfo("getUnDownloadAnimationSet");
        // 小伙伴动画集合
        List<MagicViewSVGAAnimationBean> littleFriendsUnDownloadSet = new LinkedList<>();
        //开心说话开始
        MagicViewSVGAAnimationBean proudSpeechStart = getAnimationCopy(LittleFriendAnimationManager.proudSpeechStart);
        littleFriendsUnDownloadSet.add(proudSpeechStart);
        //开心说话循环
        List<MagicViewSVGAAnimationBean> proudSpeechLoops = repeatAnimation(4, getAnimationCopy(LittleFriendAnimationManager.proudSpeechLoop), "cwpy020");
        littleFriendsUnDownloadSet.addAll(proudSpeechLoops);
        //开心说话结束
        MagicViewSVGAAnimationBean proudSpeechEnd = getAnimationCopy(LittleFriendAnimationManager.proudSpeechEnd);
        littleFriendsUnDownloadSet.add(proudSpeechEnd);
        return littleFriendsUnDownloadSet;
    }


    /**
     * 播放app信息音频时，播放的动画集合
     */
    public List<MagicViewSVGAAnimationBean> getAppInfoAudioAnimations() {
        // Calm speech sized to the app-info audio; the sound name goes on the start clip rather
        // than on the loop pieces, which are passed an empty sound name.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "do()", new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        FriendStateHelper.logInfo("播放app信息的音频动画");
        // 小伙伴动画集合
        List<MagicViewSVGAAnimationBean> returnAnimationList = new LinkedList<>();
        //普通说话开始
        MagicViewSVGAAnimationBean calmSpeechStart = getAnimationCopy(LittleFriendAnimationManager.calmSpeechStart);
        calmSpeechStart.setSoundName("app_info_audio");
        returnAnimationList.add(calmSpeechStart);

        //普通说话循环，时长与音频相同
        List<MagicViewSVGAAnimationBean> calmSpeechLoops = repeatAnimation(AppInfoAudioPlayer.getInstance().getDuration(), getAnimationCopy(LittleFriendAnimationManager.calmSpeechLoop), "");
        returnAnimationList.addAll(calmSpeechLoops);
        //普通说话-结束
        returnAnimationList.add(getAnimationCopy(LittleFriendAnimationManager.calmSpeechEnd));

        return returnAnimationList;
    }

    /**
     * 首次打开应用，播放的动画集合
     */
    public List<MagicViewSVGAAnimationBean> getFirstOpenAppAnimations() {
        // Peek greeting with cwpy001, retreat and fall, then calm speech with cwpy003. When
        // AppInfoAudioPlayer.canPlay is true, two breathe/blink pairs and the whole
        // getAppInfoAudioAnimations sequence follow.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "else()", new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        FriendStateHelper.logInfo("getFirstOpenAppToPlayAudioAnimationSet");
        // 小伙伴动画集合
        List<MagicViewSVGAAnimationBean> firstOpenAppAnimationSet = new LinkedList<>();

        //躲猫猫-伸出脑袋打招呼
        MagicViewSVGAAnimationBean duomaomaoSpeech = getAnimationCopy(LittleFriendAnimationManager.appSpeechBlob);
        duomaomaoSpeech.setSoundName("cwpy001");
        firstOpenAppAnimationSet.add(duomaomaoSpeech);

        firstOpenAppAnimationSet.add(getAnimationCopy(LittleFriendAnimationManager.duomaomaoSpeechTongue));
        //坠落
        firstOpenAppAnimationSet.add(getAnimationCopy(LittleFriendAnimationManager.fallDown));
        //普通说话开始
        MagicViewSVGAAnimationBean calmSpeechStart = getAnimationCopy(LittleFriendAnimationManager.calmSpeechStart);
        firstOpenAppAnimationSet.add(calmSpeechStart);
        //普通说话循环
        List<MagicViewSVGAAnimationBean> calmSpeechLoops = repeatAnimation(7, getAnimationCopy(LittleFriendAnimationManager.calmSpeechLoop), "cwpy003");
        firstOpenAppAnimationSet.addAll(calmSpeechLoops);
        //普通说话-结束
        firstOpenAppAnimationSet.add(getAnimationCopy(LittleFriendAnimationManager.calmSpeechEnd));

        // The app-info part is built only when canPlay is true, so getDuration is not read at all
        // otherwise.
        if (AppInfoAudioPlayer.getInstance().canPlay()) {
            firstOpenAppAnimationSet.addAll(getCalmnessAnimations(2));
            firstOpenAppAnimationSet.addAll(getAppInfoAudioAnimations());
        }

        return firstOpenAppAnimationSet;
    }

    /**
     * 应用详情页无网，播放的动画集合
     */
    public List<MagicViewSVGAAnimationBean> getNoNetworkAnimations() {
        // Aggrieved speech start, loop and end, with nowifi_we_re on the first loop piece and no
        // callback.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "extends()", new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        FriendStateHelper.logInfo("getUnNetworkAnimationSet");
        // 小伙伴动画集合
        List<MagicViewSVGAAnimationBean> littleFriendsUnDownloadSet = new LinkedList<>();
        //委屈说话开始
        MagicViewSVGAAnimationBean aggrievedSpeechStart = getAnimationCopy(LittleFriendAnimationManager.aggrievedSpeechStart);
        littleFriendsUnDownloadSet.add(aggrievedSpeechStart);
        //委屈说话循环
        List<MagicViewSVGAAnimationBean> aggrievedSpeechLoops = repeatAnimation(4, getAnimationCopy(LittleFriendAnimationManager.aggrievedSpeechLoop), "nowifi_we_re");
        littleFriendsUnDownloadSet.addAll(aggrievedSpeechLoops);
        //委屈说话结束
        MagicViewSVGAAnimationBean aggrievedSpeechEnd = getAnimationCopy(LittleFriendAnimationManager.blankWordsPlaceholder);
        littleFriendsUnDownloadSet.add(aggrievedSpeechEnd);
        return littleFriendsUnDownloadSet;
    }

    /**
     * 做鬼脸，播放的动画集合
     */
    public List<MagicViewSVGAAnimationBean> getMakeAMouthAnimations() {
        // Ghost face start, loop and end, with pbs003 on the first loop piece.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "final()", new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        FriendStateHelper.logInfo("getMakeAMouthAnimationSet");
        // 小伙伴动画集合
        List<MagicViewSVGAAnimationBean> littleFriendsAwardOpenSet = new LinkedList<>();
        //鬼脸-开始
        MagicViewSVGAAnimationBean startGhost = getAnimationCopy(LittleFriendAnimationManager.ghostFaceStart);
        littleFriendsAwardOpenSet.add(startGhost);
        //鬼脸-循环
        List<MagicViewSVGAAnimationBean> bigLaughLoops = repeatAnimation(1, getAnimationCopy(LittleFriendAnimationManager.ghostFaceLoop), "pbs003");
        littleFriendsAwardOpenSet.addAll(bigLaughLoops);
        //鬼脸-结束
        littleFriendsAwardOpenSet.add(getAnimationCopy(LittleFriendAnimationManager.ghostFaceEnd));

        return littleFriendsAwardOpenSet;
    }

    /**
     * 连续使用三天内播放的动画集合
     */
    public List<MagicViewSVGAAnimationBean> getWithinThreeDayAppAnimations() {
        // Happy speech with cwpy013, then a single breathe and blink.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "finally()", new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        FriendStateHelper.logInfo("getWithinThreeDayAppAnimationSet");
        // 小伙伴动画集合
        List<MagicViewSVGAAnimationBean> bigSmileAnimationSet = new LinkedList<>();
        //  开心说话 开始
        bigSmileAnimationSet.add(getAnimationCopy(LittleFriendAnimationManager.proudSpeechStart));
        //  开心说话 循环
        List<MagicViewSVGAAnimationBean> animationBeanListLoop = repeatAnimation(3, getAnimationCopy(LittleFriendAnimationManager.proudSpeechLoop), "cwpy013");
        bigSmileAnimationSet.addAll(animationBeanListLoop);
        //  开心说话 结束
        bigSmileAnimationSet.add(getAnimationCopy(LittleFriendAnimationManager.proudSpeechEnd));
        // 呼吸 一次
        bigSmileAnimationSet.add(getAnimationCopy(LittleFriendAnimationManager.breathe));
        // 呼吸眨眼
        bigSmileAnimationSet.add(getAnimationCopy(LittleFriendAnimationManager.breatheBlink));
        return bigSmileAnimationSet;
    }

    /**
     * 应用详情页未安装时，播放的动画集合
     */
    public List<MagicViewSVGAAnimationBean> getUninstallAnimations(final String appName) {
        // Happy speech with cwpy021, 3 seconds of loop split as 25 and 20 frames, and an end clip
        // whose callback hands appName to WelcomeWeMediaPao.weMediaNext.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{appName}, this, changeQuickRedirect, false, "for(String)", new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        FriendStateHelper.logInfo("getUnInstallAnimationSet");
        // 小伙伴动画集合
        List<MagicViewSVGAAnimationBean> uninstallSet = new LinkedList<>();
        // 开心说话 开始
        uninstallSet.add(getAnimationCopy(LittleFriendAnimationManager.proudSpeechStart));
        // 开心说话 循环
        List<MagicViewSVGAAnimationBean> loops1 = repeatAnimation(3, getAnimationCopy(LittleFriendAnimationManager.proudSpeechLoop), "cwpy021");
        uninstallSet.addAll(loops1);
        // 开心说话 结束
        MagicViewSVGAAnimationBean end1 = getAnimationCopy(LittleFriendAnimationManager.proudSpeechEnd);
        // appName is captured by the anonymous class, which is why the parameter is final; the
        // callback reads it only when this end clip finishes.
        end1.setAnimationEndCallback(new AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "do()", new Class[]{}, void.class).isSupported) {
                    return;
                }
                // TextUtils.isEmpty is true for both null and a zero-length string, so either one
                // skips weMediaNext.
                if (TextUtils.isEmpty(appName)) {
                    return;
                }
                WelcomeWeMediaPao.weMediaNext(appName);
            }
        });
        uninstallSet.add(end1);
        return uninstallSet;
    }

    /**
     * 引导1
     */
    public List<MagicViewSVGAAnimationBean> getGuide1Animations() {
        // Doubt speech with cwpy016, then a pointing sequence with cwpy017 whose start clip posts
        // code 1 on MAGIC_VIEW; vertical screens use the upper clips, horizontal ones the bottom
        // clips.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "goto()", new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        FriendStateHelper.logInfo("getGuide1AnimationSet");
        // 小伙伴动画集合
        List<MagicViewSVGAAnimationBean> guide1Set = new LinkedList<>();
        //  疑惑说话 开始
        guide1Set.add(getAnimationCopy(LittleFriendAnimationManager.doubtSpeechStart));
        //  疑惑说话 循环
        List<MagicViewSVGAAnimationBean> animationBeanListLoops = repeatAnimation(3, getAnimationCopy(LittleFriendAnimationManager.doubtSpeechLoop), "cwpy016");
        guide1Set.addAll(animationBeanListLoops);
        // 疑惑说话 结束
        guide1Set.add(getAnimationCopy(LittleFriendAnimationManager.doubtSpeechEnd));
        if (FriendStateHelper.isVerticalScreen()) {//竖屏
            //半侧面指着图标说话-开始
            MagicViewSVGAAnimationBean upperChartSpeechStart = getAnimationCopy(LittleFriendAnimationManager.upperChartSpeechStart);
            // The callback sits on the start clip, so code 1 is posted when the pointing gesture's
            // opening ends, ahead of the loop pieces that follow it in the list.
            upperChartSpeechStart.setAnimationEndCallback(new AnimationEndCallback() {
                @Override
                public void onAnimationEnd() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "do()", new Class[]{}, void.class).isSupported) {
                        return;
                    }
                    RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(1, ""));
                }
            });
            guide1Set.add(upperChartSpeechStart);
            //指着图标说话-循环
            List<MagicViewSVGAAnimationBean> upperChartSpeechLoops = repeatAnimation(5, getAnimationCopy(LittleFriendAnimationManager.upperChartSpeechLoop), "cwpy017");
            guide1Set.addAll(upperChartSpeechLoops);
            //指着图标说话-结束
            guide1Set.add(getAnimationCopy(LittleFriendAnimationManager.upperChartSpeechEnd));
        } else {//横屏
            //半侧面指着图标说话-开始
            MagicViewSVGAAnimationBean bottomChartSpeechStart = getAnimationCopy(LittleFriendAnimationManager.bottomChartSpeechStart);
            bottomChartSpeechStart.setAnimationEndCallback(new AnimationEndCallback() {
                @Override
                public void onAnimationEnd() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "do()", new Class[]{}, void.class).isSupported) {
                        return;
                    }
                    RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(1, ""));
                }
            });
            guide1Set.add(bottomChartSpeechStart);
            //指着图标说话-循环
            List<MagicViewSVGAAnimationBean> bottomChartSpeechLoops = repeatAnimation(5, getAnimationCopy(LittleFriendAnimationManager.bottomChartSpeechLoop), "cwpy017");
            guide1Set.addAll(bottomChartSpeechLoops);
            //指着图标说话-结束
            guide1Set.add(getAnimationCopy(LittleFriendAnimationManager.bottomChartSpeechEnd));
        }
        return guide1Set;
    }

    /**
     * 随机选取一组动画
     */
    public List<MagicViewSVGAAnimationBean> getRandomStandbyAnimations() {
        // Picks one of four idle sequences by a random index.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "import()", new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        // A new Random is seeded from the current time on each call; nextInt(4) returns 0 to 3,
        // and 3 goes to the default branch, so every index reaches an assignment.
        int randomNum = new Random(System.currentTimeMillis()).nextInt(4);

        List<MagicViewSVGAAnimationBean> returnAnimationList = null;

        switch (randomNum) {
            case 0:
                returnAnimationList = getTakeExerciseAnimations();
                break;
            case 1:
                returnAnimationList = getRefuseClickAnimations();
                break;
            case 2:
                returnAnimationList = getMakeAMouthAnimations();
                break;
            default:
                returnAnimationList = getBellyLaughAnimations();
                break;
        }

        return returnAnimationList;

    }

    /**
     * 拒绝点击，播放的动画集合
     */
    public List<MagicViewSVGAAnimationBean> getRefuseClickAnimations() {
        // Refusal start, one second of refusal loop with pbs004, refusal end.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "native()", new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        FriendStateHelper.logInfo("getRefuseClickAnimationSet");
        // 小伙伴动画集合
        List<MagicViewSVGAAnimationBean> jumpSet = new LinkedList<>();
        //拒绝不要开始
        jumpSet.add(getAnimationCopy(LittleFriendAnimationManager.refuseStart));
        //拒绝不要循环
        List<MagicViewSVGAAnimationBean> animationBeanListLoops1 = repeatAnimation(1, getAnimationCopy(LittleFriendAnimationManager.refuseLoop), "pbs004");
        jumpSet.addAll(animationBeanListLoops1);
        //拒绝不要结束
        jumpSet.add(getAnimationCopy(LittleFriendAnimationManager.refuseEnd));
        return jumpSet;
    }

    /**
     * 超过3天未使用，播放的动画集合
     */
    public List<MagicViewSVGAAnimationBean> getExceedThreeDayAnimations() {
        // Aggrieved speech with cwpy012 followed by a breathe and blink.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "new()", new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        FriendStateHelper.logInfo("getExceedThreeDayAppAnimationSet");
        // 小伙伴动画集合
        List<MagicViewSVGAAnimationBean> excessSet = new LinkedList<>();
        // 委屈说话 开始
        excessSet.add(getAnimationCopy(LittleFriendAnimationManager.aggrievedSpeechStart));
        // 委屈说话循环
        List<MagicViewSVGAAnimationBean> animationBeanListLoop5 = repeatAnimation(5, getAnimationCopy(LittleFriendAnimationManager.aggrievedSpeechLoop), "cwpy012");
        excessSet.addAll(animationBeanListLoop5);
        // 委屈说话 结束
        excessSet.add(getAnimationCopy(LittleFriendAnimationManager.blankWordsPlaceholder));
        // 呼吸
        excessSet.add(getAnimationCopy(LittleFriendAnimationManager.breathe));
        // 呼吸眨眼
        excessSet.add(getAnimationCopy(LittleFriendAnimationManager.breatheBlink));
        return excessSet;
    }

    /**
     * 静默下载中
     */
    public List<MagicViewSVGAAnimationBean> getSilentDownloadingAnimations() {
        // Same clips and split as getUndownloadAnimations, 25/25/10 frames, with cwpy023 in place
        // of cwpy020.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "public()", new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        FriendStateHelper.logInfo("getSilendDownloadingAnimationSet");
        // 小伙伴动画集合
        List<MagicViewSVGAAnimationBean> downloadingSet = new LinkedList<>();
        //开心说话开始
        MagicViewSVGAAnimationBean proudSpeechStart = getAnimationCopy(LittleFriendAnimationManager.proudSpeechStart);
        downloadingSet.add(proudSpeechStart);
        //开心说话循环
        List<MagicViewSVGAAnimationBean> proudSpeechLoops = repeatAnimation(4, getAnimationCopy(LittleFriendAnimationManager.proudSpeechLoop), "cwpy023");
        downloadingSet.addAll(proudSpeechLoops);
        //开心说话结束
        MagicViewSVGAAnimationBean proudSpeechEnd = getAnimationCopy(LittleFriendAnimationManager.proudSpeechEnd);
        downloadingSet.add(proudSpeechEnd);
        return downloadingSet;
    }

    /**
     * 平时播放的动画集合，随机动画
     */
    public List<MagicViewSVGAAnimationBean> getStandbyAnimations() {
        // Idle sequence. With AnimationSwitches.calmOnly set it is five breathe/blink pairs only.
        // Otherwise it is either one pair plus the gift recommendation, or breathing around a
        // guide followed by a hide-and-seek or belly-touch ending.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "return()", new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        FriendStateHelper.logInfo("QiQiAnimationResourceManger getStandbyAnimationSet");

        List<MagicViewSVGAAnimationBean> returnAnimationList = new LinkedList<>();
        // calmOnly overrides every other check; none of the helper state below is read when it is
        // true.
        if (AnimationSwitches.calmOnly) {
            returnAnimationList.addAll(getCalmnessAnimations(5));
        } else {
            // When a recommendation is shown, the result holds only one breathe/blink pair and the
            // gift sequence; the guide and hide-and-seek parts are not built.
            if (RecommendDisplayUtil.shouldShowRecommend()) {
                returnAnimationList.addAll(getCalmnessAnimations(1));
                returnAnimationList.addAll(getRecommendAppAnimations());
                FriendStateHelper.logInfo("当前判定显示自媒体动画");
                FriendStateHelper.logInfo("=====陪伴式=====QiQiAnimationResourceManger 当前判定显示自媒体动画");
                // Set on the shared RecommendDisplayUtil after the recommendation has been queued;
                // its effect on later calls lies in that class.
                RecommendDisplayUtil.disabled = true;
            } else {
                FriendStateHelper.logInfo("当前判定不显示自媒体动画");
                FriendStateHelper.logInfo("=====陪伴式=====QiQiAnimationResourceManger 当前判定不显示自媒体动画");

                // PluginLittleFriend.isGoBackToHomePage decides only whether five breathe/blink
                // pairs come before the guide; both paths pick a guide and add three pairs after
                // it.
                if (PluginLittleFriend.isGoBackToHomePage) {//返回首页
                    // The parity of the current millisecond picks guide 1 or guide 2. Each
                    // System.currentTimeMillis call here and below is separate, so this choice and
                    // the later hide-and-seek choice are not tied together.
                    if (System.currentTimeMillis() % 2 == 0) {
                        List<MagicViewSVGAAnimationBean> animation = getGuide1Animations();
                        returnAnimationList.addAll(animation);
                        FriendStateHelper.logInfo("QiQiAnimationResourceManger 引导1");
                    } else {
                        List<MagicViewSVGAAnimationBean> animation = getGuide2Animations();
                        returnAnimationList.addAll(animation);
                        FriendStateHelper.logInfo("QiQiAnimationResourceManger 引导2");
                    }
                    // 呼吸眨眼循环3次
                    returnAnimationList.addAll(getCalmnessAnimations(3));
                } else {
                    returnAnimationList.addAll(getCalmnessAnimations(5));
                    FriendStateHelper.logInfo("QiQiAnimationResourceManger 5组呼吸眨眼动画");
                    if (System.currentTimeMillis() % 2 == 0) {
                        List<MagicViewSVGAAnimationBean> animation = getGuide1Animations();
                        returnAnimationList.addAll(animation);
                        FriendStateHelper.logInfo("QiQiAnimationResourceManger 引导1");
                    } else {
                        List<MagicViewSVGAAnimationBean> animation = getGuide2Animations();
                        returnAnimationList.addAll(animation);
                        FriendStateHelper.logInfo("QiQiAnimationResourceManger 引导2");
                    }
                    // 呼吸眨眼循环3次
                    returnAnimationList.addAll(getCalmnessAnimations(3));
                    FriendStateHelper.logInfo("QiQiAnimationResourceManger 3组呼吸眨眼动画");
                }

                // Even millisecond: the hide-and-seek sequence; odd: the belly-touch sequence from
                // getFeelTripleAnimations.
                if (System.currentTimeMillis() % 2 == 0) {
                    returnAnimationList.add(getAnimationCopy(LittleFriendAnimationManager.duomaomao));
                    returnAnimationList.add(getAnimationCopy(LittleFriendAnimationManager.duomaomaoBrain));
                    // duomaomaoSpeech spans 323 to 346, which is 24 frames. 2 seconds is 30
                    // frames: one full copy plus one ending at 323 + 6 - 1 = 328, with the sound on
                    // the first.
                    List<MagicViewSVGAAnimationBean> duomaomaoSpeechLoops = repeatAnimation(2, getAnimationCopy(LittleFriendAnimationManager.duomaomaoSpeech), "cwpy014");
                    returnAnimationList.addAll(duomaomaoSpeechLoops);
                    returnAnimationList.add(getAnimationCopy(LittleFriendAnimationManager.duomaomaoSpeechTongue));

                    //空白帧
                    List<MagicViewSVGAAnimationBean> blankFrameLoops = repeatAnimation(2, getAnimationCopy(LittleFriendAnimationManager.blankFrame), "");
                    returnAnimationList.addAll(blankFrameLoops);
                    // The second peek talk uses the same 2-second split as the first, one full
                    // piece and a 6-frame tail, but with cwpy015 on its first piece; the sequence
                    // then ends with the fall.
                    List<MagicViewSVGAAnimationBean> duomaomaoSpeechLoops2 = repeatAnimation(2, getAnimationCopy(LittleFriendAnimationManager.duomaomaoSpeech), "cwpy015");
                    returnAnimationList.addAll(duomaomaoSpeechLoops2);
                    returnAnimationList.add(getAnimationCopy(LittleFriendAnimationManager.fallDown));
                } else {
                    List<MagicViewSVGAAnimationBean> animation = getFeelTripleAnimations();
                    returnAnimationList.addAll(animation);
                }
            }
        }
        // Every path returns the LinkedList created at the top of this method, never null.
        return returnAnimationList;
    }

    /**
     * 做体操，播放的动画集合
     */
    public List<MagicViewSVGAAnimationBean> getTakeExerciseAnimations() {
        // Exercise start carrying pbs005, nine seconds of exercise loop with no sound name, then
        // the exercise end.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "static()", new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        FriendStateHelper.logInfo("getTakeExerciseAnimationSet");
        // 小伙伴动画集合
        List<MagicViewSVGAAnimationBean> littleFriendsAwardOpenSet = new LinkedList<>();

        //体操开始
        MagicViewSVGAAnimationBean takeExerciseStart = getAnimationCopy(LittleFriendAnimationManager.takeExerciseStart);
        takeExerciseStart.setSoundName("pbs005");
        littleFriendsAwardOpenSet.add(takeExerciseStart);
        //体操循环
        List<MagicViewSVGAAnimationBean> littleFriendsAwardOpenSetLoops2 = repeatAnimation(9, getAnimationCopy(LittleFriendAnimationManager.takeExerciseLoop), "");
        littleFriendsAwardOpenSet.addAll(littleFriendsAwardOpenSetLoops2);
        //体操结束
        littleFriendsAwardOpenSet.add(getAnimationCopy(LittleFriendAnimationManager.takeExerciseEnd));
        return littleFriendsAwardOpenSet;
    }

    /**
     * 早上播放的动画集合
     */
    public List<MagicViewSVGAAnimationBean> getMorningOpenAppAnimations() {
        // Greeting with cwpy001 on the raised-hand clip, one plain greeting loop, one more second
        // of loop with cwpy004, then calm speech with cwpy007 and a breathe and blink.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "super()", new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        FriendStateHelper.logInfo("getMorningOpenAppAnimationSet");
        // 小伙伴动画集合
        List<MagicViewSVGAAnimationBean> animationSet = new LinkedList<>();
        //  打招呼-开始
        MagicViewSVGAAnimationBean anim1 = getAnimationCopy(LittleFriendAnimationManager.bigGreetingStart);
        anim1.setSoundName("cwpy001");
        animationSet.add(anim1);
        // 打招呼-循环
        animationSet.add(getAnimationCopy(LittleFriendAnimationManager.bigGreetingLoop));
        // 打招呼-循环
        List<MagicViewSVGAAnimationBean> anim3 = repeatAnimation(1, getAnimationCopy(LittleFriendAnimationManager.bigGreetingLoop), "cwpy004");
        animationSet.addAll(anim3);
        // 打招呼-结束
        animationSet.add(getAnimationCopy(LittleFriendAnimationManager.bigGreetingEnd));
        //普通说话开始
        MagicViewSVGAAnimationBean calmSpeechStart = getAnimationCopy(LittleFriendAnimationManager.calmSpeechStart);
        animationSet.add(calmSpeechStart);
        //普通说话循环
        List<MagicViewSVGAAnimationBean> calmSpeechLoops = repeatAnimation(3, getAnimationCopy(LittleFriendAnimationManager.calmSpeechLoop), "cwpy007");
        animationSet.addAll(calmSpeechLoops);
        //普通说话-结束
        MagicViewSVGAAnimationBean calmSpeechEnd = getAnimationCopy(LittleFriendAnimationManager.calmSpeechEnd);
        animationSet.add(calmSpeechEnd);
        //呼吸眨眼动画一次
        animationSet.add(getAnimationCopy(LittleFriendAnimationManager.breathe));
        animationSet.add(getAnimationCopy(LittleFriendAnimationManager.breatheBlink));
        return animationSet;
    }

    /**
     * 从宝盒返回，播放的动画集合
     */
    public List<MagicViewSVGAAnimationBean> getTreasureBoxBackAnimations() {
        // Three fixed clips with cwpy001 on the first; no repeat, orientation check or callback.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "switch()", new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        FriendStateHelper.logInfo("getTreasureBoxBackAnimationSet");
        // 小伙伴动画集合
        List<MagicViewSVGAAnimationBean> treasureBoxBackSet = new LinkedList<>();
        //躲猫猫-伸出脑袋打招呼
        MagicViewSVGAAnimationBean duomaomaoSpeech = getAnimationCopy(LittleFriendAnimationManager.appSpeechBlob);
        duomaomaoSpeech.setSoundName("cwpy001");
        treasureBoxBackSet.add(duomaomaoSpeech);

        treasureBoxBackSet.add(getAnimationCopy(LittleFriendAnimationManager.duomaomaoSpeechTongue));
        //坠落
        treasureBoxBackSet.add(getAnimationCopy(LittleFriendAnimationManager.fallDown));
        return treasureBoxBackSet;
    }

    /**
     * 引导2
     */
    public List<MagicViewSVGAAnimationBean> getGuide2Animations() {
        // Without a welcome logo the guide shrinks to one breathe and blink and returns early.
        // Otherwise doubt speech with cwpy016 leads into one of four pointing variants picked by
        // orientation and WelcomeWeMediaPao.isExistSingleLogo.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "this()", new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        FriendStateHelper.logInfo("getGuide2AnimationSet");
        // 小伙伴动画集合
        List<MagicViewSVGAAnimationBean> guideLeadSet = new LinkedList<>();
        //无启动图，只有呼吸动画
        if (!FriendStateHelper.hasWelcomeLogo()) {
            // 呼吸
            guideLeadSet.add(getAnimationCopy(LittleFriendAnimationManager.breathe));
            // 呼吸眨眼
            guideLeadSet.add(getAnimationCopy(LittleFriendAnimationManager.breatheBlink));
            return guideLeadSet;
        }

        //  疑惑说话 开始
        guideLeadSet.add(getAnimationCopy(LittleFriendAnimationManager.doubtSpeechStart));
        //  疑惑说话 循环
        List<MagicViewSVGAAnimationBean> animationBeanListLoops = repeatAnimation(3, getAnimationCopy(LittleFriendAnimationManager.doubtSpeechLoop), "cwpy016");
        guideLeadSet.addAll(animationBeanListLoops);
        //  疑惑说话 结束
        guideLeadSet.add(getAnimationCopy(LittleFriendAnimationManager.doubtSpeechEnd));

        if (FriendStateHelper.isVerticalScreen()) {//竖屏
            // Vertical with a single logo uses the generic bottom clips and is the one variant
            // here whose start clip gets no callback; the other three post code 4 when their start
            // clip ends.
            if (WelcomeWeMediaPao.isExistSingleLogo()) {
                //半侧面指着图标说话-开始
                MagicViewSVGAAnimationBean bottomChartSpeechStart = getAnimationCopy(LittleFriendAnimationManager.bottomChartSpeechStart);
                guideLeadSet.add(bottomChartSpeechStart);
                //半侧面指着图标说话-循环
                List<MagicViewSVGAAnimationBean> bottomChartSpeechLoops = repeatAnimation(5, getAnimationCopy(LittleFriendAnimationManager.bottomChartSpeechLoop), "cwpy018");
                guideLeadSet.addAll(bottomChartSpeechLoops);
                //半侧面指着图标说话-结束
                MagicViewSVGAAnimationBean bottomChartSpeechEnd = getAnimationCopy(LittleFriendAnimationManager.bottomChartSpeechEnd);
                guideLeadSet.add(bottomChartSpeechEnd);
            } else {//竖屏 下面
                //竖版半侧面指着图标说话-开始
                MagicViewSVGAAnimationBean bottomChartSpeechStart = getAnimationCopy(LittleFriendAnimationManager.portraitBottomChartStart);
                bottomChartSpeechStart.setAnimationEndCallback(new AnimationEndCallback() {
                    @Override
                    public void onAnimationEnd() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "do()", new Class[]{}, void.class).isSupported) {
                            return;
                        }
                        RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(4, ""));
                    }
                });
                guideLeadSet.add(bottomChartSpeechStart);
                //竖版半侧面指着图标说话-循环
                List<MagicViewSVGAAnimationBean> bottomChartSpeechLoops = repeatAnimation(5, getAnimationCopy(LittleFriendAnimationManager.portraitBottomChartLoop), "cwpy018");
                guideLeadSet.addAll(bottomChartSpeechLoops);
                //竖版半侧面指着图标说话-结束
                MagicViewSVGAAnimationBean bottomChartSpeechEnd = getAnimationCopy(LittleFriendAnimationManager.portraitBottomChartEnd);
                guideLeadSet.add(bottomChartSpeechEnd);
            }

        } else {//横屏
            if (WelcomeWeMediaPao.isExistSingleLogo()) {
                //半侧面指着图标说话-开始
                MagicViewSVGAAnimationBean bottomChartSpeechStart = getAnimationCopy(LittleFriendAnimationManager.bottomChartSpeechStart);
                bottomChartSpeechStart.setAnimationEndCallback(new AnimationEndCallback() {
                    @Override
                    public void onAnimationEnd() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "do()", new Class[]{}, void.class).isSupported) {
                            return;
                        }
                        RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(4, ""));
                    }
                });
                guideLeadSet.add(bottomChartSpeechStart);
                //半侧面指着图标说话-循环
                List<MagicViewSVGAAnimationBean> bottomChartSpeechLoops = repeatAnimation(5, getAnimationCopy(LittleFriendAnimationManager.bottomChartSpeechLoop), "cwpy018");
                guideLeadSet.addAll(bottomChartSpeechLoops);
                //半侧面指着图标说话-结束
                MagicViewSVGAAnimationBean bottomChartSpeechEnd = getAnimationCopy(LittleFriendAnimationManager.bottomChartSpeechEnd);
                guideLeadSet.add(bottomChartSpeechEnd);
            } else {
                //半侧面指着图标说话-开始2
                MagicViewSVGAAnimationBean middleChartSpeechStart = getAnimationCopy(LittleFriendAnimationManager.middleChartSpeechStart);
                middleChartSpeechStart.setAnimationEndCallback(new AnimationEndCallback() {
                    @Override
                    public void onAnimationEnd() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "do()", new Class[]{}, void.class).isSupported) {
                            return;
                        }
                        RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(4, ""));
                    }
                });
                guideLeadSet.add(middleChartSpeechStart);
                //半侧面指着图标说话-循环2
                List<MagicViewSVGAAnimationBean> middleChartSpeechLoops = repeatAnimation(5, getAnimationCopy(LittleFriendAnimationManager.middleChartSpeechLoop), "cwpy018");
                guideLeadSet.addAll(middleChartSpeechLoops);
                //半侧面指着图标说话-结束2
                MagicViewSVGAAnimationBean middleChartSpeechEnd = getAnimationCopy(LittleFriendAnimationManager.middleChartSpeechEnd);
                guideLeadSet.add(middleChartSpeechEnd);
            }
        }
        return guideLeadSet;
    }

    /**
     * 中午打开应用，播放的动画集合
     */
    public List<MagicViewSVGAAnimationBean> getNoonOpenAppAnimations() {
        // Greeting with cwpy001, one greeting loop, greeting end, then calm speech with cwpy008
        // and a breathe and blink; unlike the morning set there is no extra timed greeting loop.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "throw()", new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        FriendStateHelper.logInfo("getNoonOpenAppAnimationSet");
        // 小伙伴动画集合
        List<MagicViewSVGAAnimationBean> littleFriendsNoonOpenSet = new LinkedList<>();
        // 打招呼-开始
        MagicViewSVGAAnimationBean anim1 = getAnimationCopy(LittleFriendAnimationManager.bigGreetingStart);
        anim1.setSoundName("cwpy001");
        littleFriendsNoonOpenSet.add(anim1);
        // 打招呼-循环
        littleFriendsNoonOpenSet.add(getAnimationCopy(LittleFriendAnimationManager.bigGreetingLoop));
        //打招呼-结束
        littleFriendsNoonOpenSet.add(getAnimationCopy(LittleFriendAnimationManager.bigGreetingEnd));
        //普通说话开始
        MagicViewSVGAAnimationBean calmSpeechStart = getAnimationCopy(LittleFriendAnimationManager.calmSpeechStart);
        littleFriendsNoonOpenSet.add(calmSpeechStart);
        //普通说话循环
        List<MagicViewSVGAAnimationBean> calmSpeechLoops = repeatAnimation(5, getAnimationCopy(LittleFriendAnimationManager.calmSpeechLoop), "cwpy008");
        littleFriendsNoonOpenSet.addAll(calmSpeechLoops);
        //普通说话-结束
        MagicViewSVGAAnimationBean calmSpeechEnd = getAnimationCopy(LittleFriendAnimationManager.calmSpeechEnd);
        littleFriendsNoonOpenSet.add(calmSpeechEnd);
        //呼吸、呼吸眨眼
        littleFriendsNoonOpenSet.add(getAnimationCopy(LittleFriendAnimationManager.breathe));
        littleFriendsNoonOpenSet.add(getAnimationCopy(LittleFriendAnimationManager.breatheBlink));
        return littleFriendsNoonOpenSet;
    }

    /**
     * 进入宝盒时，播放的动画集合
     */
    public List<MagicViewSVGAAnimationBean> getTreasureBoxIntoAnimations() {
        // The hide clip followed by three seconds of blank frames.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "throws()", new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        FriendStateHelper.logInfo("getTreasureBoxIntoAnimationSet");
        // 小伙伴动画集合
        List<MagicViewSVGAAnimationBean> treasureBoxIntoSet = new LinkedList<>();

        // 躲猫猫-躲进出屏幕
        treasureBoxIntoSet.add(getAnimationCopy(LittleFriendAnimationManager.duomaomao));
        //空白帧
        treasureBoxIntoSet.addAll(repeatAnimation(3, getAnimationCopy(LittleFriendAnimationManager.blankFrame), ""));
        return treasureBoxIntoSet;
    }

    /**
     * 摸肚子，播放的动画集合
     */
    public List<MagicViewSVGAAnimationBean> getFeelTripleAnimations() {
        // Belly touch start, a fractional 3.5-second loop with pbs001, belly touch end.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "try()", new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        FriendStateHelper.logInfo("getFeelTripeAnimationSet");

        List<MagicViewSVGAAnimationBean> returnAnimationList = new LinkedList<>();

        //摸肚子开始
        MagicViewSVGAAnimationBean touchBellyStart = getAnimationCopy(LittleFriendAnimationManager.touchBellyStart);
        returnAnimationList.add(touchBellyStart);
        //摸肚子循环
        List<MagicViewSVGAAnimationBean> touchBellyLoops = repeatAnimation(3.5f, getAnimationCopy(LittleFriendAnimationManager.touchBellyLoop), "pbs001");
        returnAnimationList.addAll(touchBellyLoops);
        //摸肚子结束
        MagicViewSVGAAnimationBean touchBellyEnd = getAnimationCopy(LittleFriendAnimationManager.touchBellyEnd);
        returnAnimationList.add(touchBellyEnd);
        return returnAnimationList;
    }

    /**
     * 其他时间打开应用，播放的动画集合
     */
    public List<MagicViewSVGAAnimationBean> getOtherTimeOpenAppAnimations() {
        // Same happy speech split as getUndownloadAnimations, 25/25/10 frames with cwpy010,
        // followed by a breathe and blink.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "while()", new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        FriendStateHelper.logInfo("getOtherTimeOpenAppAnimationSet");
        // 小伙伴动画集合
        List<MagicViewSVGAAnimationBean> littleFriendsOtherOpenSet = new LinkedList<>();
        MagicViewSVGAAnimationBean proudSpeechStart = getAnimationCopy(LittleFriendAnimationManager.proudSpeechStart);
        littleFriendsOtherOpenSet.add(proudSpeechStart);
        // 开心说话循环
        List<MagicViewSVGAAnimationBean> proudSpeechLoops = repeatAnimation(4, getAnimationCopy(LittleFriendAnimationManager.proudSpeechLoop), "cwpy010");
        littleFriendsOtherOpenSet.addAll(proudSpeechLoops);
        // 开心说话结束
        MagicViewSVGAAnimationBean proudSpeechEnd = getAnimationCopy(LittleFriendAnimationManager.proudSpeechEnd);
        littleFriendsOtherOpenSet.add(proudSpeechEnd);
        littleFriendsOtherOpenSet.add(getAnimationCopy(LittleFriendAnimationManager.breathe));
        littleFriendsOtherOpenSet.add(getAnimationCopy(LittleFriendAnimationManager.breatheBlink));
        return littleFriendsOtherOpenSet;
    }

    /**
     * 大笑，播放的动画集合
     */
    public List<MagicViewSVGAAnimationBean> getBellyLaughAnimations() {
        // Big laugh start, five seconds of laugh loop with pbs002, big laugh end.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "if()", new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        FriendStateHelper.logInfo("getBellyLaughAnimationSet");
        // 小伙伴动画集合
        List<MagicViewSVGAAnimationBean> littleFriendsAwardOpenSet = new LinkedList<>();
        //大笑开始
        MagicViewSVGAAnimationBean bigLaughStart = getAnimationCopy(LittleFriendAnimationManager.bigLaughStart);
        littleFriendsAwardOpenSet.add(bigLaughStart);
        //大笑循环
        List<MagicViewSVGAAnimationBean> bigLaughLoops = repeatAnimation(5, getAnimationCopy(LittleFriendAnimationManager.bigLaughLoop), "pbs002");
        littleFriendsAwardOpenSet.addAll(bigLaughLoops);
        //大笑结束
        MagicViewSVGAAnimationBean bigLaughEnd = getAnimationCopy(LittleFriendAnimationManager.bigLaughEnd);
        littleFriendsAwardOpenSet.add(bigLaughEnd);

        return littleFriendsAwardOpenSet;
    }

    /**
     * 播放节日动画集合，未知类型时返回平时的动画集合
     */
    public List<MagicViewSVGAAnimationBean> getFestivalAnimations(int animationType) {
        // Types 1 to 3 use the cake-holding happy speech and types 4 to 7 calm speech, each with
        // its own loop length and sound; any other type returns getStandbyAnimations instead. Both
        // matched paths end with a breathe and blink.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{animationType}, this, changeQuickRedirect, false, "if(int)", new Class[]{int.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        FriendStateHelper.logInfo("getFestivalAnimationSet");
        // 小伙伴动画集合
        List<MagicViewSVGAAnimationBean> staticAnimationSet = new LinkedList<>();

        // Only 1, 2 and 3 enter this branch, and the switch below has a case for each of them.
        if (codeOne == animationType || 2 == animationType || 3 == animationType) {
            //开心说话-开始
            staticAnimationSet.add(getAnimationCopy(LittleFriendAnimationManager.happyCakeStart));
            // 开心说话-循环(根据type 调节时长和音频)
            int loopNum = 1;
            String soundName = "";
            switch (animationType) {
                case codeOne:
                    // Type 1: 10 seconds is 150 frames, exactly six full 25-frame pieces of
                    // happyCakeTake with pbs011 on the first.
                    loopNum = 10;
                    soundName = "pbs011";
                    break;
                case 2:
                    loopNum = 4;
                    soundName = "pbs012";
                    break;
                case 3:
                    // Type 3 gets the same 4-second split as type 2; only the sound name differs.
                    loopNum = 4;
                    soundName = "pbs013";
                    break;
                default:
                    return getStandbyAnimations();
            }
            // For type 2, happyCakeTake (25 frames) for 4 seconds gives two full pieces and one
            // ending at 1092 + 10 - 1 = 1101.
            List<MagicViewSVGAAnimationBean> loops = repeatAnimation(loopNum, getAnimationCopy(LittleFriendAnimationManager.happyCakeTake), soundName);
            staticAnimationSet.addAll(loops);
            //开心说话-结束
            staticAnimationSet.add(getAnimationCopy(LittleFriendAnimationManager.happyCakeSpeech));
        } else {
            //普通说话-开始
            staticAnimationSet.add(getAnimationCopy(LittleFriendAnimationManager.calmSpeechStart));
            // 普通说话-循环
            int loopNum = 1;
            String soundName = "";
            // Types outside 4 to 7, including 0 and negatives, reach default; the calmSpeechStart
            // copy already added is dropped with this list and the standby sequence is returned
            // instead.
            switch (animationType) {
                case 4:
                    // Types 4 and 5: 5 seconds over the 25-frame calm loop, three full pieces.
                    loopNum = 5;
                    soundName = "pbs014";
                    break;
                case 5:
                    loopNum = 5;
                    soundName = "pbs015";
                    break;
                case 6:
                    // Types 6 and 7: 6 seconds is 90 frames, three full pieces and a 15-frame tail
                    // ending at 152.
                    loopNum = 6;
                    soundName = "pbs016";
                    break;
                case 7:
                    loopNum = 6;
                    soundName = "pbs017";
                    break;
                default:
                    return getStandbyAnimations();
            }
            // The type's sound goes on the first calm loop piece only, and the ordinary
            // calmSpeechEnd closes it.
            List<MagicViewSVGAAnimationBean> loops = repeatAnimation(loopNum, getAnimationCopy(LittleFriendAnimationManager.calmSpeechLoop), soundName);
            staticAnimationSet.addAll(loops);
            //普通说话-结束
            staticAnimationSet.add(getAnimationCopy(LittleFriendAnimationManager.calmSpeechEnd));
        }
        //呼吸动画一次
        staticAnimationSet.add(getAnimationCopy(LittleFriendAnimationManager.breathe));
        //呼吸眨眼动画一次
        staticAnimationSet.add(getAnimationCopy(LittleFriendAnimationManager.breatheBlink));
        // Reached only for types 1 to 7; every other type has already returned from a default
        // branch.
        return staticAnimationSet;
    }

    /**
     * 呼吸、眨眼动画组装（ 可传入播放呼吸动画的次数 ）
     */
    private List<MagicViewSVGAAnimationBean> getCalmnessAnimations(int breatheNum) {
        // Builds breatheNum breathe/blink pairs in strict alternation; a request of zero or fewer
        // still yields one pair.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{breatheNum}, this, changeQuickRedirect, false, "do(int)", new Class[]{int.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        FriendStateHelper.logInfo("getCalmnessAnimationSet");
        // 呼吸
        int numberBreathe = breatheNum;
        // The clamp means getCalmnessAnimations(0) and getCalmnessAnimations(-3) both return two
        // beans, while getCalmnessAnimations(3) returns six.
        if (numberBreathe < 1) {
            numberBreathe = 1;
        }
        // 小伙伴动画集合
        List<MagicViewSVGAAnimationBean> littleFriendsCalmness = new LinkedList<>();
        for (int i = 0; i < numberBreathe; i++) {
            // Logs once per pair with the loop index, so a five-pair request writes five such
            // lines.
            FriendStateHelper.logInfo("getCalmnessAnimationSet i = " + i);
            // 呼吸动画
            littleFriendsCalmness.add(getAnimationCopy(LittleFriendAnimationManager.breathe));
            // 呼吸眨眼动画
            littleFriendsCalmness.add(getAnimationCopy(LittleFriendAnimationManager.breatheBlink));
        }
        return littleFriendsCalmness;
    }

    /**
     * 生日，播放的动画集合
     */
    public List<MagicViewSVGAAnimationBean> getBirthdayAnimations() {
        // Cake out, talk with pbs008 and then pbs009, hold the cake, put it away.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "for()", new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        FriendStateHelper.logInfo("getBirthdayAnimationSet");
        // 小伙伴动画集合
        List<MagicViewSVGAAnimationBean> birthdaySet = new LinkedList<>();
        //掏出蛋糕
        birthdaySet.add(getAnimationCopy(LittleFriendAnimationManager.cakeStart));
        //拿蛋糕说话
        birthdaySet.addAll(repeatAnimation(2, getAnimationCopy(LittleFriendAnimationManager.cakeSpeech), "pbs008"));
        // There are two separate repeats so that each clip, pbs008 and then pbs009, sits on the
        // first piece of its own run. cakeSpeech is 27 frames, so the 2-second run ends its second
        // piece at 1179 + 3 - 1 = 1181 and the 3-second run ends at 1179 + 18 - 1 = 1196.
        birthdaySet.addAll(repeatAnimation(3, getAnimationCopy(LittleFriendAnimationManager.cakeSpeech), "pbs009"));
        //拿蛋糕呼吸
        birthdaySet.add(getAnimationCopy(LittleFriendAnimationManager.cakeTake));
        //收回蛋糕
        birthdaySet.add(getAnimationCopy(LittleFriendAnimationManager.cakeRecycle));
        return birthdaySet;
    }

    /**
     * 打开应用时，播放的动画集合
     */
    public List<MagicViewSVGAAnimationBean> getOpenAppAnimations(final String appName) {
        // Happy speech with cwpy022 split as 25 and 20 frames, an end clip whose callback passes a
        // non-empty appName to weMediaNext, then a single breathe with no blink after it.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{appName}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        FriendStateHelper.logInfo("getOpenAppAnimationSet");
        // 小伙伴动画集合
        List<MagicViewSVGAAnimationBean> openAppSet = new LinkedList<>();
        // 开心说话 开始
        openAppSet.add(getAnimationCopy(LittleFriendAnimationManager.proudSpeechStart));
        // 开心说话 循环
        openAppSet.addAll(repeatAnimation(3, getAnimationCopy(LittleFriendAnimationManager.proudSpeechLoop), "cwpy022"));
        // 开心说话 结束
        MagicViewSVGAAnimationBean proudSpeechEnd = getAnimationCopy(LittleFriendAnimationManager.proudSpeechEnd);
        // Same callback shape as in getUninstallAnimations; in list order it fires before the
        // trailing breathe plays.
        proudSpeechEnd.setAnimationEndCallback(new AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "do()", new Class[]{}, void.class).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(appName)) {
                    return;
                }
                WelcomeWeMediaPao.weMediaNext(appName);
            }
        });
        openAppSet.add(proudSpeechEnd);
        // 呼吸
        openAppSet.add(getAnimationCopy(LittleFriendAnimationManager.breathe));
        return openAppSet;
    }

    /**
     * 按时长（秒）把动画拆成若干份循环，最后一份截断到剩余帧数；音频只设置在第一份上
     */
    private List<MagicViewSVGAAnimationBean> repeatAnimation(float time, MagicViewSVGAAnimationBean magicViewSVGAAnimationBean, String soundName) {
        // Splits a time budget into copies of the template; callers pass a fresh getAnimationCopy
        // result, and that template object itself is never added to the returned list.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{time, magicViewSVGAAnimationBean, soundName}, this, changeQuickRedirect, false, "do(float,MagicViewSVGAAnimationBean,String)", new Class[]{float.class, MagicViewSVGAAnimationBean.class, String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<MagicViewSVGAAnimationBean>) proxyResult.result;
        }
        List<MagicViewSVGAAnimationBean> anims = new LinkedList<>();

        // framesPerSecond is a public mutable static, so changing it rescales every timed repeat.
        // The cast truncates toward zero: 3.5 seconds gives 52 frames, and any time under 1/15
        // second, zero or negative gives 0, so the loop never runs and an empty list is returned.
        int num = (int) (time * framesPerSecond);
        boolean first = true;
        // Inclusive frame count; a template whose endFrame equals its startFrame counts as 1, and
        // each loop step then takes one frame from the budget.
        final int totalFrames = magicViewSVGAAnimationBean.endFrame - magicViewSVGAAnimationBean.startFrame + 1;
        // Worked example: 4 seconds of calmSpeechLoop is 60 frames. Two full copies use 50, and
        // the remaining 10 go into a third copy that ends at 138 + 10 - 1 = 147, so the result has
        // three pieces.
        while (num > 0) {
            // Each piece comes from its own deepCopyObject call; endFrame and the sound name are
            // set on that result, not on the template argument.
            MagicViewSVGAAnimationBean anim = MagicViewSVGAAnimationBean.deepCopyObject(magicViewSVGAAnimationBean);
            // Equality counts as the last piece: when the remaining budget is exactly one loop,
            // endFrame works out to startFrame + totalFrames - 1, the template's own end, so exact
            // multiples produce only full pieces.
            if (num - totalFrames <= 0) {
                // The last piece keeps its start frame and spans the remaining number of frames,
                // instead of ending at the template's end frame.
                anim.endFrame = anim.startFrame + num - 1;
                // When the whole budget fits inside one loop, this is also the first piece, so it
                // carries the sound. For example, refuseLoop (17 frames) for 1 second is 15 frames
                // and yields a single piece ending at 790 + 15 - 1 = 804.
                if (first && !TextUtils.isEmpty(soundName)) {
                    anim.setSoundName(soundName);
                }
                first = false;
                anims.add(anim);
                break;
            } else {
                // A full piece is added below with its template end frame unchanged, and its
                // frames leave the budget.
                num -= totalFrames;
            }
            // Only the first piece produced can take the sound; with an empty or null soundName no
            // piece gets one.
            if (first && !TextUtils.isEmpty(soundName)) {
                anim.setSoundName(soundName);
            }
            first = false;
            anims.add(anim);
        }
        // Pieces are in play order, with any shortened piece last.
        return anims;
    }
}
