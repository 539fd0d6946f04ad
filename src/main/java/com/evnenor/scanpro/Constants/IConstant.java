/*
 * Key names under which the user id and role are stored in preferences.
 */
package com.evnenor.scanpro.Constants;

public interface IConstant {
    String uid = "user_id";
    String role = "role";
}
