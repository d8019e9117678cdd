package com.zy.cowa.entity;

/**
 * A photo of the teacher's gallery. Filled by AbsModel; paths are relative to Config.API_HOST and
 * createDate is epoch milliseconds as text.
 */
public class FreePhotoModel extends AbsModel {
    private String id;
    private String name;
    private String filePath; // 原图路径
    private String thumbPath; // 缩略图路径
    private String isFromApp; // "true"表示手机上传
    private String createDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getIsFromApp() {
        return isFromApp;
    }

    public void setIsFromApp(String isFromApp) {
        this.isFromApp = isFromApp;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
