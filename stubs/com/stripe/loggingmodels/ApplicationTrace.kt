// Stand-in for the generated logging schema models. The project names them only as type
// arguments of its loggers, so they carry no fields.
package com.stripe.loggingmodels

class ApplicationTrace

class ApplicationTraceResult
