package com.dalbero.medicine_family.bean;

/**
 * What an EvenBusMessage is about.
 */
public enum ParamsEvenBusMeg {
    goHomeTab,
    loginSuccess,
    visitSheetSubmit,
    surveySubmit
}
