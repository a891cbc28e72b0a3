package com.pelrara.entity;

import java.util.List;

import lombok.Data;

/**
 * 应用
 */
@Data
public class Application {

    private String id;

    private String tenantId;

    private List<Action> actions;
}
