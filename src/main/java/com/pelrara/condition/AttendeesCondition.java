/*
 * Plain holder of attendee filter criteria: department, role, user and region id arrays plus one
 * application id, with Lombok generating accessors.
 */
package com.pelrara.condition;

import com.flagwind.persistent.annotation.Condition;

import lombok.Data;

@Condition
@Data
public class AttendeesCondition {

    /**
     * 日历部门id
     */
    private String[] departmentIds;
    /**
     * 日历角色id
     */
    private String[] roleIds;
    /**
     * 日历用户id
     */
    private String[] userIds;
    /**
     * 日历地域id
     */
    private String[] regionIds;

    /**
     * 应用id
     */
    private String applicationId;

}
