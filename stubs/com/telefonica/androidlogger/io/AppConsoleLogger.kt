// Stand-in for com.telefonica:androidlogger's logcat printer, which no registry here serves.
package com.telefonica.androidlogger.io

class AppConsoleLogger
