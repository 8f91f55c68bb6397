package ring;

/**
 * DownloadProgress事件
 */

class DownloadProgress {

    //进度百分比
    public int percent;

    //文件总长度
    public int total;

}
