/*
 * Shows a camera preview on its own surface. The Camera can be passed to the constructor or to
 * setCamera, and surfaceCreated binds it to the holder. If the camera is assigned after the
 * surface already exists, nothing here binds it. The other two callbacks only log in debug mode,
 * so starting and stopping the preview is left to the caller.
 */
package com.pelvivel.luck.calendar.app.toolsnew.distancemeasure;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import app.config.DebugConfig;

/**
 * description: camera preview SurfaceView
 */
public class CameraPreView extends SurfaceView implements SurfaceHolder.Callback {
    public static final boolean DEBUG = DebugConfig.debugMode;
    public static final String TAG = CameraPreView.class.getSimpleName();

    public Camera camera;

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    /**
     * Chains to the attribute-less constructors, so the surface callback is registered before the
     * camera is stored.
     */
    public CameraPreView(Context context,Camera mCamera) {
        this(context, (AttributeSet) null);
        camera = mCamera;
    }

    public CameraPreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraPreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (DEBUG) {
            Log.d(TAG, "surfaceCreated()-> ");
        }
        // With no camera yet, the surface is left unbound. An IOException from binding is printed
        // only in debug mode.
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                if (DebugConfig.debugMode)
                    e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (DEBUG) {
            Log.d(TAG, "surfaceChanged()-> ");
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (DEBUG) {
            Log.d(TAG, "surfaceDestroyed()-> ");
        }
    }
}
