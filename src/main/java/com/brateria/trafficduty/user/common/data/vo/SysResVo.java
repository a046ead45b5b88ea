package com.brateria.trafficduty.user.common.data.vo;

import java.io.Serializable;

/**
 * Base of every response value object. SysResParser only maps JSON onto subclasses of this class,
 * and being Serializable lets a value object travel in a Bundle or an Intent (the saved login,
 * the camera parameters).
 */
public class SysResVo implements Serializable {

    /**
     * Fixed so serialized instances of this base class stay compatible across builds.
     */
    private static final long serialVersionUID = 1L;

}
