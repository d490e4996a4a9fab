// Stand-in for PictureSelector's com.luck.picture.lib.entity.LocalMedia (not served by any registry).
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * 选中的一张图片：path为可读的本地文件，压缩路径与它相同
 */
public class LocalMedia implements Serializable {
    private String path;
    private String pictureType;

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    /**
     * Always the original path here; the real LocalMedia returns a separate compressed file's
     * path.
     */
    public String getCompressPath() {
        return path;
    }

    public String getPictureType() {
        return pictureType;
    }
}
