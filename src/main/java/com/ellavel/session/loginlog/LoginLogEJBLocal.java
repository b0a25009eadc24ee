/*
 * Local business interface for the session, declaring no methods.
 */
package com.ellavel.session.loginlog;

import javax.ejb.Local;

@Local
public interface LoginLogEJBLocal {
}
