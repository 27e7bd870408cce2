package com.melvinor.lib_screen.g;

import com.melvinor.lib_screen.d.DeviceHolder;

import org.fourthline.cling.model.meta.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * The cast devices found so far and the one chosen to cast to. The chosen device stays chosen
 * when the list is cleared for a new search.
 */
public class DeviceManager {

    private static DeviceManager instance;

    private final List<DeviceHolder> devices = new ArrayList<>();
    private DeviceHolder currentDevice;

    private DeviceManager() {
    }

    public static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    /** A copy of the list as it is now. */
    public synchronized List<DeviceHolder> getDeviceList() {
        return new ArrayList<>(devices);
    }

    public List<DeviceHolder> getDevices() {
        return getDeviceList();
    }

    public synchronized DeviceHolder getCurrentDevice() {
        return currentDevice;
    }

    public synchronized void setCurrentDevice(DeviceHolder device) {
        currentDevice = device;
    }

    public void selectDevice(DeviceHolder device) {
        setCurrentDevice(device);
    }

    public synchronized void addDevice(Device device) {
        for (DeviceHolder holder : devices) {
            if (holder.getDevice() == device) {
                return;
            }
        }
        devices.add(new DeviceHolder(device));
    }

    public synchronized void removeDevice(Device device) {
        for (int i = devices.size() - 1; i >= 0; i--) {
            if (devices.get(i).getDevice() == device) {
                devices.remove(i);
            }
        }
    }
}
