package com.ellavel.dto.converter;

import com.ellavel.dto.LoginLogDTO;
import com.ellavel.entity.LoginLogEntity;

public class LoginLogEntityBuilder {
	private LoginLogEntity LoginLogEntity;

	public LoginLogEntityBuilder() {
		this.LoginLogEntity = new LoginLogEntity();
	}

	public LoginLogEntityBuilder(LoginLogEntity entity) {
		this.LoginLogEntity = entity;
	}

	/**
	 * Overwrites all three fields and returns this builder. build returns that same entity
	 * instance, so later withBasicInfo calls change it.
	 */
	public LoginLogEntityBuilder withBasicInfo(LoginLogDTO dto) {

		LoginLogEntity.setReal_civil_id(dto.getReal_civil_id());
		LoginLogEntity.setLoginTimeStamp(dto.getLoginTimeStamp());
		LoginLogEntity.setUserName(dto.getUserName());
		return this;
	}

	public LoginLogEntity build() {
		return this.LoginLogEntity;
	}
}
