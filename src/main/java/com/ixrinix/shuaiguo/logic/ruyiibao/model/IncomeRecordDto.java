package com.ixrinix.shuaiguo.logic.ruyiibao.model;

import java.io.Serializable;

/**
 * 如意宝账单记录
 */
public class IncomeRecordDto implements Serializable {
}
