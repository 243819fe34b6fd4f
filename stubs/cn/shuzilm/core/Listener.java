package cn.shuzilm.core;

/**
 * A plain stand-in for the SZLM SDK's listener, written for this project: gets the device's query id.
 */
public interface Listener {
    void handler(String id);
}
