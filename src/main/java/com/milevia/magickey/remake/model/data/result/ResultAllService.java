package com.milevia.magickey.remake.model.data.result;

import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.remake.model.entity.ServiceEntity;

import java.util.List;

/**
 * The services of a company with the version of the list; phone is the signed-in user's.
 */
public class ResultAllService extends ResultBase {
    public List<ServiceEntity> serviceList;
    public String phone;
    public String version;

    @Override
    protected Object getVerison() {
        return version;
    }
}
