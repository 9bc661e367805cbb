// Stand-in for com.telefonica:androidlogger's task executor, which no registry here serves.
package com.telefonica.androidlogger.io.executor

import java.util.concurrent.ExecutorService

class Executor(val executorService: ExecutorService)
