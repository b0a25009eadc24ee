/*
 * JPA entity for one login: civil id, user name and login time, mapped to table LoginLogEntity,
 * with a named query findAll that selects every row.
 */
package com.ellavel.entity;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@NamedQueries(value = { @NamedQuery(name = "LoginLogEntity.findAll", query = "select o from LoginLogEntity o") })
@Table(name = "LoginLogEntity")
public class LoginLogEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	// REAL_CIVIL_ID and LOGIN_TIME_STAMP both carry @Id and are non-nullable, so together they
	// identify one login.
	@Id
	@Column(name = "REAL_CIVIL_ID", nullable = false)
	private Long real_civil_id;

	// USER_NAME has no nullable setting, so it is the one column here that may be null.
	@Column(name = "USER_NAME")
	private String userName;
	@Id
	@Column(name = "LOGIN_TIME_STAMP", nullable = false)
	private Timestamp loginTimeStamp;

	public LoginLogEntity() {
	}

	public LoginLogEntity(Long real_civil_id, String user_name,
			Timestamp login_time_stamp) {
		this.real_civil_id = real_civil_id;
		userName = user_name;
		loginTimeStamp = login_time_stamp;
	}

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
