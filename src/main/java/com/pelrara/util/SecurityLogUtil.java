/*
 * Static helper that records a SecurityLog with a random UUID id, the given type, content and
 * creator name, and the current time. It saves the log through a SecurityLogFacade resolved from
 * Application.
 */
package com.pelrara.util;

import com.pelrara.entity.SecurityLog;
import com.pelrara.entity.enums.SecurityType;
import com.pelrara.facade.SecurityLogFacade;
import com.flagwind.application.Application;

import java.sql.Timestamp;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SecurityLogUtil {
	private static final Logger log = LoggerFactory.getLogger(SecurityLogUtil.class);
	/**
	 * Throws even when invoked by reflection, so no instance can exist.
	 */
	private SecurityLogUtil() {
		throw new IllegalStateException("Utils");
	}

	public static void insertSecurityLog(String username, SecurityType securityType, String content) {
		SecurityLogFacade securityLogFacade = Application.resolve(SecurityLogFacade.class);
		SecurityLog securityLog = new SecurityLog();
		securityLog.setId(UUID.randomUUID().toString());
		securityLog.setSecurityType(securityType);
		securityLog.setContent(content);
		securityLog.setCreator(username);
		securityLog.setCreateTime(new Timestamp(System.currentTimeMillis()));
		// Insert failures are only logged at warn level and never reach the caller.
		try {
			securityLogFacade.insert(securityLog);
		} catch (Exception e) {
			log.warn("写入安全日志失败", e);
		}
	}
}
