/*
 * Maps an integer camera type to an IESCameraInterface implementation: type 2 yields Camera2,
 * while 1, 3 and any other value all yield Camera1.
 */
package com.ss.android.medialib.camera;

public class CameraFactory {

    public interface CameraType {
        int CAMERA_1 = 1;
        int CAMERA_2 = 2;
        int CAMERA_HW = 3;
    }

    public static IESCameraInterface createCamera(int type) {
        switch (type) {
            case CameraType.CAMERA_1:
                return new Camera1();
            case CameraType.CAMERA_2:
                return new Camera2();
            case CameraType.CAMERA_HW:
                return new Camera1();
            default:
                return new Camera1();
        }
    }
}
