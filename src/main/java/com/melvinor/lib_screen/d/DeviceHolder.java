/*
 * Wraps one Cling Device, supplied at construction, together with a selection flag that starts
 * false.
 */
package com.melvinor.lib_screen.d;

import org.fourthline.cling.model.meta.Device;

public class DeviceHolder {

   private Device device;  //投屏设备
   private boolean selected = false; //选中

   public DeviceHolder(Device device) {
      this.device = device;
   }

   public Device getDevice() {
      return device;
   }

}
