/*
 * Keeps a captured image in memory together with the file name it goes by. Both are null until
 * set.
 */
package cn.dorbetra.wts.model;

import android.graphics.Bitmap;

/**
 * 拍摄的照片：图片和文件名
 */
public class PhotoData extends Data {

    private Bitmap picBitmap;
    private String picName;

    public Bitmap getPicBitmap() {
        return picBitmap;
    }

    public void setPicBitmap(Bitmap picBitmap) {
        this.picBitmap = picBitmap;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }
}
