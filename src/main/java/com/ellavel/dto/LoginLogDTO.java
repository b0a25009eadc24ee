/*
 * Carries a login's civil id, user name and time into LoginLogClient.add, which copies them into a
 * LoginLogEntity through LoginLogEntityBuilder.
 */
package com.ellavel.dto;

import java.sql.Timestamp;

public class LoginLogDTO {
	private static final long serialVersionUID = 1L;

	private Long real_civil_id;
	private String userName;
	private Timestamp loginTimeStamp;

	public void setReal_civil_id(Long real_civil_id) {
		this.real_civil_id = real_civil_id;
	}

	public Long getReal_civil_id() {
		return real_civil_id;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setLoginTimeStamp(Timestamp loginTimeStamp) {
		this.loginTimeStamp = loginTimeStamp;
	}

	public Timestamp getLoginTimeStamp() {
		return loginTimeStamp;
	}
}
