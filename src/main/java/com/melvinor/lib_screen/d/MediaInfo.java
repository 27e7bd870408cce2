/*
 * Mutable value object carrying a media item's id, title, creator, duration, playback URI,
 * thumbnail URI and MIME type. The constructor routes every argument through its setter, so the
 * object is fully populated at creation and each field can later be replaced on its own. No field
 * is validated, so nulls and any duration pass through unchanged.
 */
package com.melvinor.lib_screen.d;

/**
 * 文件描述：MetaData中拿出来的公共部分
 */
public class MediaInfo {

   private String id;
   private String title;//名称(电影名、视频名)
   private String creator;//创作者
   private long duration;//时长

   private String uri;//直播地址、点播地址
   private String albumArtUri;//视频缩略图Url
   private String mimeType;//类型

   /**
    * Arguments are positional and five are Strings next to each other, so swapping uri and
    * albumArtUri still compiles and silently stores them in the wrong fields.
    */
   public MediaInfo(String id, String title, String creator, long duration, String uri, String albumArtUri, String mimeType) {
      setId(id);
      setTitle(title);
      setCreator(creator);
      setDuration(duration);
      setUri(uri);
      setAlbumArtUri(albumArtUri);
      setMimeType(mimeType);
   }

   public String getCreator() {
      return creator;
   }

   public String getUri() {
      return uri;
   }

   public String getTitle() {
      return title;
   }

   public String getAlbumArtUri() {
      return albumArtUri;
   }

   public long getDuration() {
      return duration;
   }

   public String getId() {
      return id;
   }

   public String getMimeType() {
      return mimeType;
   }


   public void setCreator(String creator) {
      this.creator = creator;
   }

   public void setUri(String uri) {
      this.uri = uri;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public void setAlbumArtUri(String albumArtUri) {
      this.albumArtUri = albumArtUri;
   }

   public void setDuration(long duration) {
      this.duration = duration;
   }

   public void setId(String id) {
      this.id = id;
   }

   public void setMimeType(String mimeType) {
      this.mimeType = mimeType;
   }

}
