/*
 * Serializable Lombok record for an application with a tenant id and a list of actions.
 */
package com.pelrara.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 应用
 */
@Data
public class Application implements Serializable {

    private String id;

    private String tenantId;

    private List<Action> actions;
}
