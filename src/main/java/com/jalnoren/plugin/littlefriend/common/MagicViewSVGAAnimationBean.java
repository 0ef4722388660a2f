/*
 * Holds one named SVGA animation segment: its frame range, loop flag, duration, description and
 * optional sound file, plus an end callback. A bean is built with the six-argument constructor or
 * field by field, and setSoundName and setAnimationEndCallback fill in the rest. deepCopyObject
 * makes a new bean with the same seven public fields but no callback, so a copy needs its own
 * callback set before it can notify anyone.
 */
package com.jalnoren.plugin.littlefriend.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Describe:魔法屋View svga动画帧数信息
 */
public class MagicViewSVGAAnimationBean {

    /**
     * Passed to PatchProxy.proxy; when the result reports isSupported, the patched result replaces
     * the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 动画名称
    public String  animationName;
    // 动画开始帧
    public int     startFrame;
    // 动画结束帧数
    public int     endFrame;
    // 动画是否循环
    public boolean isLoop;
    // 动画时长
    public int     durationTime;
    // 当前动画功能描述
    public String  animationDesc;
    // 播放声音文件名称
    public String  soundName;
    // 动画结束回调
    private AnimationEndCallback endCallback;

    public String getSoundName() {
        return soundName;
    }

    /**
     * 深拷贝对象
     */
    public static MagicViewSVGAAnimationBean deepCopyObject(MagicViewSVGAAnimationBean oldBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldBean}, null, changeQuickRedirect, true,
                "deepCopyObject(MagicViewSVGAAnimationBean)", new Class[]{MagicViewSVGAAnimationBean.class},
                MagicViewSVGAAnimationBean.class);
        if (result.isSupported) {
            return (MagicViewSVGAAnimationBean) result.result;
        }
        // endCallback is not copied, so the copy starts with none; the String fields share
        // references, which is harmless because Strings are immutable. A null oldBean fails with a
        // NullPointerException at the first field read.
        MagicViewSVGAAnimationBean bean = new MagicViewSVGAAnimationBean();
        bean.animationName = oldBean.animationName;
        bean.startFrame = oldBean.startFrame;
        bean.endFrame = oldBean.endFrame;
        bean.isLoop = oldBean.isLoop;
        bean.durationTime = oldBean.durationTime;
        bean.animationDesc = oldBean.animationDesc;
        bean.soundName = oldBean.soundName;
        return bean;
    }

    public void executeAnimationEndCallback() {
        // The instance is passed and the static flag is false, unlike in deepCopyObject.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "executeAnimationEndCallback()",
                new Class[0], void.class).isSupported) {
            return;
        }
        // Does nothing while no callback has been set, which includes every fresh copy.
        if (endCallback != null) {
            endCallback.onAnimationEnd();
        }
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public MagicViewSVGAAnimationBean() {
    }

    /**
     * soundName and endCallback are left null here; set them through their setters.
     */
    public MagicViewSVGAAnimationBean(String animationName, int startFrame, int endFrame, boolean isLoop, int durationTime, String animationDesc) {
        this.animationName = animationName;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.isLoop = isLoop;
        this.durationTime = durationTime;
        this.animationDesc = animationDesc;
    }

    /**
     * Replaces any earlier callback; passing null turns end notification off.
     */
    public void setAnimationEndCallback(AnimationEndCallback callback) {
        this.endCallback = callback;
    }
}
