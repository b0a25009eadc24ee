/*
 * Remote business view: add takes a login entity and returns an entity.
 */
package com.ellavel.session.loginlog;

import com.ellavel.entity.LoginLogEntity;

import javax.ejb.Remote;

@Remote
public interface LoginLogEJB {
	LoginLogEntity add(LoginLogEntity request);

}
