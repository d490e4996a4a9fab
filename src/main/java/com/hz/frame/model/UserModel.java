/*
 * Empty model type with no fields or methods.
 */
package com.hz.frame.model;

public class UserModel {
}
