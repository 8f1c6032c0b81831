package com.prirevo.dakhlokharj.model;

/**
 * Enums and constants shared by the models and the screens.
 */
public class EnumsAndConstants {

	/*
	 * Screenshot base names, saved as <external cache>/<name>.jpg
	 */
	public static final String ChartScreenShot = "ChartScreenShot";
	public static final String DetailAccountScreenShot = "DetailAccountScreenShot";
	public static final String PayeeReportScreenShot = "PayeeReportScreenShot";
	public static final String PeriodReportScreenShot = "PeriodReportScreenShot";
	public static final String ReportByCategoryScreenShot = "ReportByCategoryScreenShot";
	public static final String ReportByMonthScreenShot = "ReportByMonthScreenShot";
	public static final String SmartReportScreenShot = "SmartReportScreenShot";
	public static final String SummaryReportScreenShot = "SummaryReportScreenShot";

	/**
	 * Column types of DBCol; AppModules.toDB writes each one as its SQL literal.
	 */
	public enum Types {
		STRING, INTEGER, LONG, DOUBLE, BOOLEAN, FLOAT
	}

	/**
	 * Stored in T_Transaction.trnType (1 to 4) and T_List.lstType (1 and 2). Talab, TalabSettle,
	 * Bedehi and BedehiSettle only mark the T_Talab_Bedehi rows shown in an account's details.
	 */
	public enum TransactionTypes {
		Expense(1),
		Income(2),
		WithDraw(3),
		Deposit(4),
		Talab(5),
		TalabSettle(6),
		Bedehi(7),
		BedehiSettle(8);

		private final int id;

		TransactionTypes(int id) {
			this.id = id;
		}

		public int value() {
			return this.id;
		}

		/**
		 * Returns null for an unknown id.
		 */
		public static TransactionTypes getTrnTypeByID(int id) {
			for (TransactionTypes type : values()) {
				if (type.id == id)
					return type;
			}
			return null;
		}
	}

	/**
	 * What SelectAccountAndPayeeAct lists, sent as the "SelectType" extra.
	 */
	public enum SelectType {
		Payee, Account
	}

	/**
	 * Font file of the amounts, under assets/fonts/.
	 */
	public enum AmountTypeFace {
		Arabic("IRANYekanMobileRegular.ttf");

		private final String name;

		AmountTypeFace(String s) {
			this.name = s;
		}

		public String value() {
			return this.name;
		}
	}

	public enum BackupPeriodItems {
		Daily("Daily"),
		Weekly("Weekly"),
		Monthly("Monthly");

		private final String name;

		BackupPeriodItems(String s) {
			this.name = s;
		}

		public String value() {
			return this.name;
		}
	}

	public enum BackupMaximumFileCountItems {
		One(1),
		Five(5),
		Ten(10),
		Fifty(50);

		private final int count;

		BackupMaximumFileCountItems(int count) {
			this.count = count;
		}

		public int value() {
			return this.count;
		}
	}
}
