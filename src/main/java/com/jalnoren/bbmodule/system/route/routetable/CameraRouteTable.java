/*
 * Answers camera route requests. startMatchInterface stores the request through the base class,
 * then switches on the interface name to one of three handlers. Each handler reads its inputs with
 * the inherited getters and sets a result. An unknown name leaves no result set.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.pao.CameraPao;

public class CameraRouteTable extends BBRouteTable {

    public CameraRouteTable(String classify) {
        super(classify);
    }

    /**
     * 获取相机等级
     */
    private void getCameraDeviceLevel() {
        // -1 is the result when the API level is below Lollipop or the camera query throws
        // CameraAccessException.
        int level = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                CameraManager manager = (CameraManager) App.get().getCurAct()
                        .getSystemService(Context.CAMERA_SERVICE);
                // Only camera id "0" is queried; its hardware level is boxed and serialized by the
                // Object overload of setResult, for example "-1".
                CameraCharacteristics cameraCharacteristics = manager.getCameraCharacteristics(Integer.toString(0));
                level = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
        setResult(level);
    }

    /**
     * 关闭前置摄像头
     */
    private void closeFrontFacingCamera() {
        CameraPao.Companion.closeFrontFacingCamera();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 打开前置摄像头
     */
    private void openFrontFacingCamera() {
        // Each geometry and border value defaults to 0 when missing; borderColor falls back to the
        // empty string through getStringParame.
        double x = getDoubleParame("x", 0d);
        double y = getDoubleParame("y", 0d);
        double width = getDoubleParame("width", 0d);
        double height = getDoubleParame("height", 0d);

        double borderWidth = getDoubleParame("borderWidth", 0d);
        double borderRound = getDoubleParame("borderRound", 0d);
        String boderColor = getStringParame("borderColor");

        boolean result = CameraPao.Companion.openFrontFacingCamera(x, y, width, height, borderWidth, borderRound, boderColor);
        // The boolean from CameraPao is serialized as "true" or "false".
        setResult(result);
    }

    @Override
    public void startMatchInterface(BBRouteRequest bbRouteRequest) {
        super.startMatchInterface(bbRouteRequest);
        switch (bbRouteRequest.interfaceName) {
            case "getCameraDeviceLevel":
                getCameraDeviceLevel();
                break;
            case "closeFrontFacingCamera":
                closeFrontFacingCamera();
                break;
            case "openFrontFacingCamera":
                openFrontFacingCamera();
                break;

            default:
                break;
        }
    }

}
