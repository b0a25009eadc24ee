/*
 * Stateless bean whose mapped name matches the part before '#' in the client's lookup name; add
 * passes the entity to its own LoginLogDAOImpl and returns the same object.
 */
package com.ellavel.session.loginlog;

import com.ellavel.dao.LoginLogDAOImpl;
import com.ellavel.entity.LoginLogEntity;

import javax.ejb.Remote;
import javax.ejb.Stateless;

@Stateless(name = "LoginLogEJB", mappedName = "LoginLog-LoginLog-LoginLogEJB")
@Remote(LoginLogEJB.class)
public class LoginLogEJBBean implements LoginLogEJB {

	LoginLogDAOImpl loginLogDAOImpl = new LoginLogDAOImpl();

	@Override
	public LoginLogEntity add(LoginLogEntity request)
	{
		System.out.println("LoginLogEJBBeanLoginLogEJBBeanLoginLogEJBBeanLoginLogEJBBeanLoginLogEJBBean");
		loginLogDAOImpl.add(request);
		System.out.println("LoginLogEJBBeanLoginLogEJBBeanLoginLogEJBBeanLoginLogEJBBeanLoginLogEJBBeanEnd");

		return request;
	}
}
