package com.weldemex.kuozhi.imserver.managar;

import com.weldemex.kuozhi.imserver.entity.ConvEntity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The conversations known to this device, by conversation number.
 */
public class IMConvManager {

    /**
     * Kept in insertion order; every access holds the manager's lock.
     */
    private final Map<String, ConvEntity> mConvs = new LinkedHashMap<>();

    /**
     * Stores a new conversation; returns how many are stored, or -1 when its number is already
     * known or missing.
     */
    public synchronized long createConv(ConvEntity convEntity) {
        if (convEntity.getConvNo() == null || mConvs.containsKey(convEntity.getConvNo())) {
            return -1;
        }
        mConvs.put(convEntity.getConvNo(), convEntity);
        // The count after adding, so at least 1 on success.
        return mConvs.size();
    }

    public synchronized ConvEntity getConvByConvNo(String convNo) {
        return mConvs.get(convNo);
    }

    public synchronized void updateConvByConvNo(ConvEntity convEntity) {
        // Only replaces a known conversation; an unknown number is dropped, not added.
        if (mConvs.containsKey(convEntity.getConvNo())) {
            mConvs.put(convEntity.getConvNo(), convEntity);
        }
    }
}
