/*
 * Holds a media player's transport data: the current URI, its metadata string and the playback
 * speed. The public static strings name transport states such as PLAYING and PAUSED_PLAYBACK, and
 * because they are not final, any code can reassign them.
 */
package com.melvinor.lib_screen.d;

/**
 * 文件描述：媒体播放器状态信息
 */
public class TransportInfo {

   public static String TRANSITIONING = "TRANSITIONING";
   public static String PLAYING = "PLAYING";
   public static String PAUSED_PLAYBACK = "PAUSED_PLAYBACK";
   public static String STOPPED = "STOPPED";
   public static String COMPLETE = "COMPLETE";

   private String metadata;//metaData
   private String uri;
   /**
    * Speed is kept as text rather than a number, so callers must parse it before doing arithmetic.
    */
   private String speed;//播放速度

   public String getMetadata() {
      return metadata;
   }

   public String getUri() {
      return uri;
   }

   public String getSpeed() {
      return speed;
   }

   public void setMetadata(String metadata) {
      this.metadata = metadata;
   }

   public void setUri(String uri) {
      this.uri = uri;
   }

   public void setSpeed(String speed) {
      this.speed = speed;
   }
}
