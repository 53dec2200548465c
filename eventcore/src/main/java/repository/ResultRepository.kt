package repository

/** Official results of an event's races; used by the results screens. */
class ResultRepository
