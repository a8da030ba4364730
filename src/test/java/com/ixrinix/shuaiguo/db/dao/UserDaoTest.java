/*
 * Stores a user through UserDao and then updates it with a login name and password. A query
 * returns the name but a null password, and after delete the query still returns a user whose
 * visit_key is the empty string.
 */
package com.ixrinix.shuaiguo.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixrinix.shuaiguo.logic.member.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {

	@Test
	public void keepsNoPasswordAndDeleteRemovesTheRow() {
		UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
		User user = new User();
		user.visit_key = "key1";
		dao.insert(user);
		user.loginName = "13800000000";
		user.password = "654321";
		dao.update(user);
		assertEquals("13800000000", dao.query().loginName);
		assertNull(dao.query().password);
		dao.delete(user);
		assertEquals("", dao.query().visit_key);
	}
}
