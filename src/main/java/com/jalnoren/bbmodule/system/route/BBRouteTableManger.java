/*
 * Keeps one process-wide list of route tables and dispatches each parsed request to the tables
 * whose classify matches the request's. The singleton is built when the class initializes, and its
 * constructor registers 21 built-in tables. Extension tables added later go to the front of the
 * list, so they are tried before a built-in table with the same classify. A request ends with the
 * first matching table that sets a response, or with a 404 response when none does.
 */
package com.jalnoren.bbmodule.system.route;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.routetable.APKRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.AccountRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.AnalysisRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.BBRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.BaseRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.BusinessRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.CameraRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.CustomTable;
import com.jalnoren.bbmodule.system.route.routetable.DownloadManagerTable;
import com.jalnoren.bbmodule.system.route.routetable.FileRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.GameRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.HardwareRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.MusicRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.PushRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.RecordRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.RestRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.SoundEvaluationTable;
import com.jalnoren.bbmodule.system.route.routetable.SuperAppRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.UtilRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.VideoRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.WeMediaRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.WorldRouteTable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能描述：</b>路由表接口调度中心 <br>
 */
public class BBRouteTableManger {

    /**
     * 路由表分类类型
     */
    public static final String CLASSIFY_BASE = "base";
    public static final String CLASSIFY_APK = "apk";
    public static final String CLASSIFY_BUSINESS = "business";
    public static final String CLASSIFY_REST = "rest";
    public static final String CLASSIFY_FILE = "file";
    public static final String CLASSIFY_UTIL = "util";
    public static final String CLASSIFY_ANALYSUS = "analysis";
    public static final String CLASSIFY_HARDWARE = "hardware";
    public static final String CLASSIFY_PUSH = "push";
    public static final String CLASSIFY_SUPER_APP = "super_app";
    public static final String CLASSIFY_DOWNLOADMANAGER = "download";
    public static final String CLASSIFY_MUSIC = "music";
    public static final String CLASSIFY_ACCOUNT = "account";
    public static final String CLASSIFY_SOUND_EVALUATION = "soundevaluation";
    public static final String CLASSIFY_VIDEO = "video";
    public static final String CLASSIFY_GAME = "game";
    public static final String CLASSIFY_CUSTOM = "custom";
    public static final String CLASSIFY_CAMERA = "camera";
    public static final String CLASSIFY_RECORD = "record";
    public static final String CLASSIFY_WORLD = "world";
    public static final String CLASSIFY_WE_MEDIA = "wemedia";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created during class initialization, so the first get() call also builds all built-in
     * tables.
     */
    private static BBRouteTableManger routeTableManger = new BBRouteTableManger();

    /**
     * Instance field initializers run before this body, so routeTableList is already an empty list
     * even though it is declared further down.
     */
    private BBRouteTableManger() {
        initRouteTable();
    }

    public static BBRouteTableManger get() {
        return routeTableManger;
    }

    /**
     * Order matters, because doRoute scans this list from front to back.
     */
    private List<BBRouteTable> routeTableList = new ArrayList<>();

    private void initRouteTable() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "initRouteTable()", new Class[]{}, void.class).isSupported)
            return;
        // Each built-in table gets a distinct constant.
        routeTableList.add(new BaseRouteTable(BBRouteTableManger.CLASSIFY_BASE));
        routeTableList.add(new APKRouteTable(BBRouteTableManger.CLASSIFY_APK));
        routeTableList.add(new AnalysisRouteTable(BBRouteTableManger.CLASSIFY_ANALYSUS));
        routeTableList.add(new BusinessRouteTable(BBRouteTableManger.CLASSIFY_BUSINESS));
        routeTableList.add(new FileRouteTable(BBRouteTableManger.CLASSIFY_FILE));
        routeTableList.add(new HardwareRouteTable(BBRouteTableManger.CLASSIFY_HARDWARE));
        routeTableList.add(new UtilRouteTable(BBRouteTableManger.CLASSIFY_UTIL));
        routeTableList.add(new PushRouteTable(BBRouteTableManger.CLASSIFY_PUSH));
        routeTableList.add(new SuperAppRouteTable(BBRouteTableManger.CLASSIFY_SUPER_APP));
        routeTableList.add(new DownloadManagerTable(BBRouteTableManger.CLASSIFY_DOWNLOADMANAGER));
        routeTableList.add(new MusicRouteTable(BBRouteTableManger.CLASSIFY_MUSIC));
        routeTableList.add(new CustomTable(BBRouteTableManger.CLASSIFY_CUSTOM));
        routeTableList.add(new AccountRouteTable(BBRouteTableManger.CLASSIFY_ACCOUNT));
        routeTableList.add(new SoundEvaluationTable(BBRouteTableManger.CLASSIFY_SOUND_EVALUATION));
        routeTableList.add(new RestRouteTable(BBRouteTableManger.CLASSIFY_REST));
        routeTableList.add(new VideoRouteTable(BBRouteTableManger.CLASSIFY_VIDEO));
        routeTableList.add(new GameRouteTable(BBRouteTableManger.CLASSIFY_GAME));
        routeTableList.add(new CameraRouteTable(BBRouteTableManger.CLASSIFY_CAMERA));
        routeTableList.add(new RecordRouteTable(BBRouteTableManger.CLASSIFY_RECORD));
        routeTableList.add(new WorldRouteTable(BBRouteTableManger.CLASSIFY_WORLD));
        routeTableList.add(new WeMediaRouteTable(BBRouteTableManger.CLASSIFY_WE_MEDIA));
    }

    /**
     * 添加自定义路由表
     *
     * @param bbRouteTable
     */
    public void addExtendRouteTable(BBRouteTable bbRouteTable) {
        if (PatchProxy.proxy(new Object[]{bbRouteTable}, this, changeQuickRedirect, false, "addExtendRouteTable(BBRouteTable)", new Class[]{BBRouteTable.class}, void.class).isSupported)
            return;
        // Index 0 puts the newest extension first. An extension that sets a response shadows the
        // built-in table with the same classify; one that leaves it null lets the scan fall
        // through.
        routeTableList.add(0, bbRouteTable);
    }

    /**
     * 移除已经添加的自定义路由表
     *
     * @param bbRouteTable
     */
    public void removeExtendRouteTable(BBRouteTable bbRouteTable) {
        if (PatchProxy.proxy(new Object[]{bbRouteTable}, this, changeQuickRedirect, false, "removeExtendRouteTable(BBRouteTable)", new Class[]{BBRouteTable.class}, void.class).isSupported)
            return;
        // Removes the first element equal to the argument. An unregistered table leaves the list
        // unchanged.
        routeTableList.remove(bbRouteTable);
    }

    /**
     * 解析协议，调用对应的路由表方法
     */
    public void doRoute(BBRouteRequest bbRouteRequest) {
        if (PatchProxy.proxy(new Object[]{bbRouteRequest}, this, changeQuickRedirect, false,
                "doRoute(BBRouteRequest)",new Class[]{BBRouteRequest.class}, void.class)
                .isSupported) {
            return;
        }
        String classify = bbRouteRequest.classify;

        if (TextUtils.isEmpty(classify)) {
            bbRouteRequest.bbRouteResponse = BBRouteConstant.getRequestFormatError();
            return;
        }

        // Example: after an extension for base is added, a base request tries the extension first.
        // It reaches BaseRouteTable only if the extension left the response null.
        for (BBRouteTable table : routeTableList) {
            if (classify.equals(table.classify)) {
                table.doRoute(bbRouteRequest);
                // A matching table that leaves the response null does not end the scan; later
                // tables with the same classify still receive the request.
                if (bbRouteRequest.bbRouteResponse != null) {
                    return;
                }
            }
        }
        // Reached when no table matched, or when every matching table left the response null.
        bbRouteRequest.bbRouteResponse = BBRouteConstant.getRequestUnfind();
    }


}
