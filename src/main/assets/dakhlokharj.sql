-- dakhlokharj.db: tables and first rows, run by DBManager when the database has no tables
PRAGMA user_version = 2;
CREATE TABLE 'T_Transaction' ('ID' INTEGER PRIMARY KEY AUTOINCREMENT,'lsdID' INTEGER DEFAULT 0,'trnAmount' REAL DEFAULT 0,'trnDate' INTEGER,'pyeID' INTEGER DEFAULT 0,'acnID' INTEGER DEFAULT 0,'trnDescription' TEXT DEFAULT '','trnImagePath' TEXT DEFAULT '','trnColor' TEXT DEFAULT '','trnType' INTEGER,'RowAddedDate' TEXT DEFAULT (strftime('%s','now')),'trnReference' INTEGER DEFAULT 0);
CREATE TABLE 'T_List' ('ID' INTEGER PRIMARY KEY AUTOINCREMENT,'lstName' TEXT,'lstIcon' TEXT,'lstColor' TEXT,'lstOrder' INTEGER,'lstType' INTEGER);
CREATE TABLE 'T_List_Detail' ('ID' INTEGER PRIMARY KEY AUTOINCREMENT,'lstID' INTEGER,'lsdName' TEXT,'lsdIcon' TEXT,'lsdColor' TEXT);
CREATE TABLE 'T_Payee' ('ID' INTEGER PRIMARY KEY AUTOINCREMENT,'pyeName' TEXT,'pyeAccount' TEXT,'pyeAccount2' TEXT,'pyePhone' TEXT,'pyeIsActive' INTEGER DEFAULT 1);
CREATE TABLE 'T_Account' ('ID' INTEGER PRIMARY KEY AUTOINCREMENT,'acnName' TEXT,'acnAccount' TEXT,'acnCard' TEXT,'acnSHABA' TEXT,'acnType' TEXT DEFAULT '0','acnIcon' INTEGER,'acnIsActive' INTEGER DEFAULT 1,'acnBalance' REAL DEFAULT 0);
CREATE TABLE 'T_Bank' ('ID' INTEGER PRIMARY KEY AUTOINCREMENT,'bnkTitle' TEXT,'bnkLogo' TEXT,'bnkIsDeleted' INTEGER,'bnkOrder' INTEGER);
CREATE TABLE 'T_Budget' ('ID' INTEGER PRIMARY KEY AUTOINCREMENT,'lstID' INTEGER,'lsdID' INTEGER DEFAULT 0,'budAmount' REAL DEFAULT 0);
INSERT INTO T_Bank (ID,bnkTitle,bnkLogo,bnkIsDeleted,bnkOrder) VALUES
(1,'بانک ملی ایران','iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAYAAABzenr0AAAAb0lEQVR42u3XyQkAIAxE0TRhifZpZ3rzIq5kGXACnv87SSJyOSmXunpiMbuoGeY1rALRij8htONXCKv4EcI6vkR4xaeIUIB3fED8DYiKdwQBBBAQDuBPCAHgPgCxkkEspRBrOcRhAnGaQRynHud5A6e1DTYu9ILVAAAAAElFTkSuQmCC',0,1),
(2,'بانک ملت','iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAYAAABzenr0AAAAb0lEQVR42u3XyQkAIAxE0ZRj/0XYlt68iHEhy4AT8PzfSRKRy6mlNO2Jx+yibpjXsAnEKv6EsI5fIbziRwjvuIqIii8RqYDo+IT4G5AVHwgCCCAgHcCfEALAfQBiJYNYSiHWcojDBOI0gzhOI87zDqlumvc0SU0BAAAAAElFTkSuQmCC',0,2),
(3,'بانک صادرات ایران','iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAYAAABzenr0AAAAb0lEQVR42u3XyQkAIAxE0ZRjA1ZqwXrzIq5kGXACnv87SSJyOSmXunpiMbuoGeY1rALRij8htONXCKv4EcI6vkR4xaeIUIB3fED8DYiKdwQBBBAQDuBPCAHgPgCxkkEspRBrOcRhAnGaQRynHud5AyL9Im81sQtoAAAAAElFTkSuQmCC',0,3),
(4,'بانک تجارت','iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAYAAABzenr0AAAAbklEQVR42u3XOQoAIAxE0eClPZ1n085GXMky4ASs/6skEbmclEtdPbGYXdQM8xpWgWjFnxDa8SuEVfwIYR1fIrziU0QowDs+IP4GRMU7ggACCAgH8CeEAHAfgFjJIJZSiLUc4jCBOM0gjlOP87wBHaMAhsFqn4gAAAAASUVORK5CYII=',0,4),
(5,'بانک سپه','iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAYAAABzenr0AAAAbklEQVR42u3XOQoAIAxE0VzGu3tFK+1sxJUsA07A+r9KEpHLKTnV1ROL2UXNMK9hFYhW/AmhHb9CWMWPENbxJcIrPkWEArzjA+JvQFS8IwgggIBwAH9CCAD3AYiVDGIphVjLIQ4TiNMM4jj1OM8bV77JVeSoeN4AAAAASUVORK5CYII=',0,5),
(6,'بانک کشاورزی','iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAYAAABzenr0AAAAbklEQVR42u3XOQoAIAxE0ZzIwvt5du1sxJUsA07A+r9KEpHLSSXX1ROL2UXNMK9hFYhW/AmhHb9CWMWPENbxJcIrPkWEArzjA+JvQFS8IwgggIBwAH9CCAD3AYiVDGIphVjLIQ4TiNMM4jj1OM8bSuTmHHo4/wkAAAAASUVORK5CYII=',0,6),
(7,'بانک مسکن','iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAYAAABzenr0AAAAbUlEQVR42u3XOQoAIAxE0RzYu3sE7WzEuJBlwAlY/1dJInI5tUjTnnjMLuqGeQ2bQKziTwjr+BXCK36E8I6riKj4EpEKiI5PiL8BWfGBIIAAAtIB/AkhANwHIFYyiKUUYi2HOEwgTjOI4zTiPO8NEXXigp2V1wAAAABJRU5ErkJggg==',0,7),
(8,'بانک پارسیان','iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAYAAABzenr0AAAAbklEQVR42u3XOQoAIAxE0RzG83pl7WzEuJBlwAlY/1dJInI5tZSmPfGYXdQN8xo2gVjFnxDW8SuEV/wI4R1XEVHxJSIVEB2fEH8DsuIDQQABBKQD+BNCALgPQKxkEEspxFoOcZhAnGYQx2nEed4BjwTP6IfWejgAAAAASUVORK5CYII=',0,8),
(9,'بانک پاسارگاد','iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAYAAABzenr0AAAAb0lEQVR42u3XOQoAIAxE0VzI+7fey0I7G3Ely4ATsP6vkkTkckpOdfXEYnZRM8xrWAWiFX9CaMevEFbxI4R1fInwik8RoQDv+ID4GxAV7wgCCCAgHMCfEALAfQBiJYNYSiHWcojDBOI0gzhOPc7zBiscNTypGY9ZAAAAAElFTkSuQmCC',0,9),
(10,'بانک سامان','iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAYAAABzenr0AAAAbElEQVR42u3XOwoAIAxEQe/uATyydjZiNJLPghuwflNJUop2auvic5lT1A3zGjaBWMWfENZxFcIrfoXwjouIqPgWkQqIji+IvwFZ8YkggAAC0gH8CSEA3AcgVjKIpRRiLYc4TCBOM4jjNOA8H5ckjkdt2gm1AAAAAElFTkSuQmCC',0,10),
(11,'بانک رفاه کارگران','iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAYAAABzenr0AAAAcElEQVR42u3XOQoAIAxE0dzDxpN5/1toZyOuZBlwAtb/VZKIXE4qua6eWMwuaoZ5DatAtOJPCO34FcIqfoSwji8RXvEpIhTgHR8QfwOi4h1BAAEEhAP4E0IAuA9ArGQQSynEWg5xmECcZhDHqcd53gB67A5stukaUwAAAABJRU5ErkJggg==',0,11),
(12,'بانک اقتصاد نوین','iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAYAAABzenr0AAAAb0lEQVR42u3XyQkAIAxE0fRhh5Zks3rzIq5kGXACnv87SSJyOTmVunpiMbuoGeY1rALRij8htONXCKv4EcI6vkR4xaeIUIB3fED8DYiKdwQBBBAQDuBPCAHgPgCxkkEspRBrOcRhAnGaQRynHud5A2Bot4P2FH53AAAAAElFTkSuQmCC',0,12),
(13,'بانک شهر','iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAYAAABzenr0AAAAb0lEQVR42u3XyQkAIAxE0RRhb1ZpjXrzIq5kGXACnv87SSJyOSXlunpiMbuoGeY1rALRij8htONXCKv4EcI6vkR4xaeIUIB3fED8DYiKdwQBBBAQDuBPCAHgPgCxkkEspRBrOcRhAnGaQRynHud5A/CooU97RNOXAAAAAElFTkSuQmCC',0,13),
(14,'بانک آینده','iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAYAAABzenr0AAAAcElEQVR42u3XOQoAIAxE0ZzIynN4/9toZyOuZBlwAtb/VZKIXE7Jqa6eWMwuaoZ5DatAtOJPCO34FcIqfoSwji8RXvEpIhTgHR8QfwOi4h1BAAEEhAP4E0IAuA9ArGQQSynEWg5xmECcZhDHqcd53gBmhVdgGK2ODgAAAABJRU5ErkJggg==',0,14),
(15,'پست بانک','iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAYAAABzenr0AAAAb0lEQVR42u3XyQkAIAxE0XRkNVZl0XrzIq5kGXACnv87SSJyObmkunpiMbuoGeY1rALRij8htONXCKv4EcI6vkR4xaeIUIB3fED8DYiKdwQBBBAQDuBPCAHgPgCxkkEspRBrOcRhAnGaQRynHud5AxPohMPfVnxeAAAAAElFTkSuQmCC',0,15),
(16,'نقدی (کیف پول)','iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAYAAABzenr0AAAAbElEQVR42u3XOQ4AIAhEUS7N+bWzMeISlkkcEuv/KgMil6OqzXoSMbtoGOY17ALxij8hvONXiKj4ESI6biKy4ktEKSA7PiH+BlTFB4IAAggoB/AnhABwH4BYySCWUoi1HOIwgTjNII7TjPO8A24igpKsweMGAAAAAElFTkSuQmCC',0,16);
INSERT INTO T_List (ID,lstName,lstIcon,lstColor,lstOrder,lstType) VALUES
(1,'خوراک','fa-cutlery','#E53935',1,1),
(2,'حمل و نقل','fa-car','#1E88E5',2,1),
(3,'خانه','fa-home','#8E24AA',3,1),
(4,'سلامت','fa-medkit','#43A047',4,1),
(5,'خرید','fa-shopping-cart','#FB8C00',5,1),
(6,'تفریح','fa-futbol-o','#00ACC1',6,1),
(7,'سایر هزینه ها','fa-question-circle','#757575',7,1),
(8,'حقوق','fa-briefcase','#2E7D32',8,2),
(9,'کسب و کار','fa-line-chart','#00897B',9,2),
(10,'سایر درآمدها','fa-money','#546E7A',10,2);
INSERT INTO T_List_Detail (ID,lstID,lsdName,lsdIcon,lsdColor) VALUES
(1,1,'خواربار','fa-shopping-basket','#E53935'),
(2,1,'رستوران و کافه','fa-coffee','#E53935'),
(3,2,'سوخت','fa-car','#1E88E5'),
(4,2,'تاکسی','fa-taxi','#1E88E5'),
(5,2,'اتوبوس و مترو','fa-bus','#1E88E5'),
(6,3,'اجاره','fa-home','#8E24AA'),
(7,3,'قبض آب و برق و گاز','fa-bolt','#8E24AA'),
(8,3,'تلفن و اینترنت','fa-phone','#8E24AA'),
(9,4,'دارو','fa-medkit','#43A047'),
(10,4,'پزشک','fa-stethoscope','#43A047'),
(11,5,'پوشاک','fa-shopping-cart','#FB8C00'),
(12,5,'لوازم خانه','fa-archive','#FB8C00'),
(13,6,'سفر','fa-plane','#00ACC1'),
(14,6,'ورزش','fa-futbol-o','#00ACC1'),
(15,7,'هدیه','fa-gift','#757575'),
(16,7,'متفرقه','fa-question-circle','#757575'),
(17,8,'حقوق ماهانه','fa-briefcase','#2E7D32'),
(18,8,'پاداش','fa-trophy','#2E7D32'),
(19,9,'فروش','fa-shopping-cart','#00897B'),
(20,9,'سود','fa-line-chart','#00897B'),
(21,10,'هدیه','fa-gift','#546E7A'),
(22,10,'متفرقه','fa-money','#546E7A');
INSERT INTO T_Budget (lstID,lsdID,budAmount) VALUES
(1,0,0),
(2,0,0),
(3,0,0),
(4,0,0),
(5,0,0),
(6,0,0),
(7,0,0);
