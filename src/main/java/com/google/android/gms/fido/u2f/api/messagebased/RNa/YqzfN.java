/*
 * Keeps a mixed set of text values as mutable public static fields. They cover error and log
 * messages, preference and flag keys, icon identifiers, file extensions, and fragments for
 * building toString-style output. Callers read them by field name, and nothing here depends on
 * call order.
 */
package com.google.android.gms.fido.u2f.api.messagebased.RNa;

public class YqzfN {
  public static String AeSw = "Permission not granted";
  public static String AsIe = "getDescriptor";
  public static String AubUovMrTApo = "transactionShipping";
  /**
   * Starts with a semicolon and a space so it can finish a sentence about an existing path that is
   * built before it.
   */
  public static String DJmT = "; deleting file and creating new directory.";
  public static String EQVaCDEBfLPF = "AAC header insufficient data";
  public static String FVHTYePGIOKpMn = "policy_validator_enabled";
  /**
   * Message for input that exceeds a size limit. It names the method that raises that limit.
   */
  public static String FlTWw = "Protocol message was too large.  May be malicious.  Use CodedInputStream.setSizeLimit() to increase the size limit.";
  public static String GeLHLZpS = "measurement.upload.initial_upload_delay_time";
  public static String HQtXsDUSQACS = "node_cache";
  public static String ISwkhjavwUSV = "FIREPERF_AUTOPUSH";
  public static String Ipd = ")";
  public static String MypcszZNnd = "Couldn't use Java reflection to implement protocol message reflection.";
  public static String QSisbgZGrXKx = "lite";
  public static String RCwLQhfrMMpyWP = "gmd_branding_watermark";
  public static String ReJWLyiYyMs = "zzm";
  public static String SaNrUMpk = " for fragment ";
  public static String SyyiwdtrLXhb = "KEY_NOTIFICATION_ID";
  public static String VChvDhoBg = " protocol=";
  public static String VKkJT = "New Romantic";
  public static String VlsRzBChhGfxQw = "";
  public static String VzWFcwLzaZiVo = "cmd_onenote";
  public static String WiefiZgKRgDUB = "copyright_link";
  public static String YeajLAwGsQkgk = "";
  /**
   * This and the other separators start with a comma or a space and end in "=", so they sit
   * between fields in built output, as in "..., osVersion=14, elapsedRealtimeMillis=500".
   */
  public static String bMXbsyC = ", osVersion=";
  public static String bRAXxJyb = "DefaultCropSize";
  public static String bZHwPVbsZNiW = "com.google.android.gms.common.internal.ICertData";
  public static String cXFgmLFS = "cmd_fullscreen";
  public static String cnMbpjcd = ".flac";
  public static String ddwJwgBz = "cmd_restart";
  public static String eBVmWRbREW = "faw_industry";
  public static String fFF = "gmd_fiber_dvr";
  public static String glQZKIEZdjtIO = ", elapsedRealtimeMillis=";
  public static String goTjoNcep = "muzeiartsource_";
  public static String ikcw = "pivotX";
  public static String mBPM = "cmd_format_paint";
  public static String oVrLduG = "index";
  /**
   * Ends with a colon and a space for appending a size. For example, + 12 gives "VBRI data size
   * mismatch: 12".
   */
  public static String pqxAdFQeCmb = "VBRI data size mismatch: ";
  public static String pvheHX = "visibilityChanged";
  public static String pxOHQCQiTbtFBQv = "cmd_clipboard_arrow_right";
  public static String qCq = "setCurrentScreen cannot be called while no activity active";
  public static String smExtaKCYJr = ".";
  public static String ucRApcORVYJFYX = "GPSMapDatum";
  /**
   * Opens with a closing single quote, so it ends a quote opened earlier in the built text, as in
   * "name='x', params=...".
   */
  public static String vHYILzmxCAzVMcM = "', params=";
  public static String xlynUWOUcscEEHq = "Action";
}
