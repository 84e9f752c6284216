/*
 * An empty class with no fields or methods, so it holds no data.
 */
package com.dalbero.medicine_family.bean;

public class ATempBean {
}
