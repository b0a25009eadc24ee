/*
 * Copies a LoginLogDTO's civil id, login time and user name onto an entity, either a new one or
 * one passed in and changed in place.
 */
package com.ellavel.dto.converter;

import com.ellavel.dto.LoginLogDTO;
import com.ellavel.entity.LoginLogEntity;

public class LoginLogEntityBuilder {
	private LoginLogEntity loginLogEntity;

	public LoginLogEntityBuilder() {
		this.loginLogEntity = new LoginLogEntity();
	}

	public LoginLogEntityBuilder(LoginLogEntity entity) {
		this.loginLogEntity = entity;
	}

	public LoginLogEntityBuilder withBasicInfo(LoginLogDTO dto) {

		loginLogEntity.setReal_civil_id(dto.getReal_civil_id());
		loginLogEntity.setLoginTimeStamp(dto.getLoginTimeStamp());
		loginLogEntity.setUserName(dto.getUserName());
		return this;
	}

	/**
	 * Returns the held entity itself, so later withBasicInfo calls on this builder still change
	 * it.
	 */
	public LoginLogEntity build() {
		return this.loginLogEntity;
	}
}
